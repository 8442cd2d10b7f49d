/*
 * Plays one audio file at a time through a single shared MediaPlayer and raises its volume with a
 * LoudnessEnhancer attached to the player's audio session. play creates the player on first use
 * and returns early while audio is playing or the path is empty. Otherwise it stops, resets,
 * loads, synchronously prepares and starts the file. PlayerErrorListener resets this same player
 * on errors.
 */
package app.chat.audio

import android.media.AudioManager
import android.media.MediaPlayer
import android.media.audiofx.LoudnessEnhancer
import android.text.TextUtils

object AudioPlayerManager {

    var player: MediaPlayer? = null
    var loudnessEnhancer: LoudnessEnhancer? = null

    fun play(audioPath: String, playerCallback: MediaPlayer.OnCompletionListener?) {
        val p = player
        if (p == null) {
            // If creation fails, the failure is swallowed and player stays null, so the later ?.
            // calls do nothing.
            runCatching {
                player = MediaPlayer()
                player?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                player?.setOnErrorListener(PlayerErrorListener)
            }
        }
        // A request made while audio is playing is dropped, not queued.
        if (player?.isPlaying == true || TextUtils.isEmpty(audioPath)) {
            return
        }
        player?.setOnCompletionListener(playerCallback)
        try {
            // stop and reset return a reused player to the idle state so that setDataSource is
            // accepted.
            player?.stop()
            player?.reset()
            player?.setDataSource(audioPath)
            player?.prepare()
            player?.start()

            // Boosts the loudness of the playing session
            player?.let { player ->
                loudnessEnhancer?.release()
                // The earlier enhancer is released before a new one is bound to the current
                // session. The target gain is in millibels, so 1500 means 15 dB.
                loudnessEnhancer = LoudnessEnhancer(player.audioSessionId)
                loudnessEnhancer?.setTargetGain(1500)
                loudnessEnhancer?.setEnabled(true)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}

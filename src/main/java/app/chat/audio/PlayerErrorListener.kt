/*
 * On a playback error, resets AudioPlayerManager's shared player and returns false, which makes
 * MediaPlayer also call its completion listener.
 */
package app.chat.audio

import android.media.MediaPlayer

object PlayerErrorListener: MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        AudioPlayerManager.player?.reset()
        return false
    }
}

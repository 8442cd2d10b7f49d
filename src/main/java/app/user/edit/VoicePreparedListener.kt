/*
 * Marks the shared player ready once async preparation ends and resets both countdown counters to
 * the clip's length in whole seconds. For example, 7,800 ms truncates to 7.
 */
package app.user.edit

import android.media.MediaPlayer
import com.lannevel.poros.girl.business.user.UserCenterActivity

internal class VoicePreparedListener(private val activity: UserCenterActivity) :
    MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        activity.audioReady = true
        activity.playSeconds = activity.mediaPlayer.duration / 1000
        activity.displaySeconds = activity.playSeconds
        activity.updateTimerText()
    }
}

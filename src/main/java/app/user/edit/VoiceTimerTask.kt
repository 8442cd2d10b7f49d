/*
 * Each timer tick posts to the UI thread and counts the clip down one second, refreshing the text.
 */
package app.user.edit

import com.lannevel.poros.girl.business.user.UserCenterActivity
import java.util.TimerTask

internal class VoiceTimerTask(private val activity: UserCenterActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                activity.displaySeconds--
                if (activity.displaySeconds <= 0) {
                    activity.displaySeconds = activity.playSeconds
                    activity.stopAudioPlayback()
                } else {
                    activity.updateTimerText()
                }
            }
        })
    }
}

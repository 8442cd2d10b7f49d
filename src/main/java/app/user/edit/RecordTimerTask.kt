/*
 * Advances the activity's recording clock by one second per run, on its UI thread, updating the
 * label until maxSeconds and then stopping the timers.
 */
package app.user.edit

import com.lannevel.poros.girl.business.user.UserSoundRecordActivity
import java.util.TimerTask

internal class RecordTimerTask(private val activity: UserSoundRecordActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread {
            val updatedElapsed = activity.elapsedSeconds + 1
            activity.elapsedSeconds = updatedElapsed
            // With maxSeconds 60, the run reaching 61 stops the timers, leaving recordedSeconds at
            // 60.
            if (updatedElapsed <= activity.maxSeconds) {
                activity.recordedSeconds = updatedElapsed
                activity.binding.tvAudioTimer.text = "${activity.elapsedSeconds}s"
            } else {
                activity.stopTimers()
            }
        }
    }
}

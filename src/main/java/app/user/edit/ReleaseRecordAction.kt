/*
 * Closes the recording screen as a no-argument callback: it logs a click event, releases and
 * clears the shared audio player and loudness enhancer, then finishes the activity.
 */
package app.user.edit

import app.analytics.Analytics
import app.chat.audio.AudioPlayerManager
import com.lannevel.poros.girl.business.user.UserSoundRecordActivity

internal class ReleaseRecordAction(private val activity: UserSoundRecordActivity) : () -> Unit {
    override fun invoke() {
        try {
            Analytics.trackEvent("pro_b_record_voice_tag_button_click", emptyMap())
            AudioPlayerManager.player?.release()
            AudioPlayerManager.player = null
            AudioPlayerManager.loudnessEnhancer?.release()
            AudioPlayerManager.loudnessEnhancer = null
            activity.finish()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}

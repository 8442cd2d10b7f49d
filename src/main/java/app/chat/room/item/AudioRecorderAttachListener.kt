/*
 * Ties the recorder's finished-recording handler to this input view while the view is attached. On
 * attach, a lambda is installed on AudioRecordManager that builds a P2P audio message for
 * inputView.targetUserId from the file and duration, and sends it with the view's send callback.
 * On detach, the handler is cleared only if it is still the one this listener installed.
 */
package app.chat.room.item

import android.view.View
import app.analytics2.AnalyticsUtils.sendMessage
import app.base.ui.BaseActivity
import app.chat.audio.AudioRecordManager
import com.lannevel.poros.girl.business.chat.view.ChatRoomInputView
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import java.io.File

class AudioRecorderAttachListener(private val inputView: ChatRoomInputView) : View.OnAttachStateChangeListener {

    /**
     * The handler this listener registered last, kept so detach can compare it by reference.
     */
    private var recordCallback: ((File, Long) -> Unit)? = null

    override fun onViewAttachedToWindow(view: View) {
        // Each attach makes a new lambda and replaces whatever handler is registered, even one
        // from another view; the context cast happens only when a recording is sent.
        AudioRecordManager.recordCallback = { file: File, duration: Long ->
            val audio = MessageBuilder.createAudioMessage(
                inputView.targetUserId, SessionTypeEnum.P2P, file, duration
            )
            audio.sendMessage(inputView.context as BaseActivity<*>, inputView.sendMessageCallBack)
        }
        recordCallback = AudioRecordManager.recordCallback
    }

    override fun onViewDetachedFromWindow(view: View) {
        // Clearing on detach stops the manager from holding this view after it leaves the window;
        // a newer view's callback stays.
        if (AudioRecordManager.recordCallback === recordCallback) AudioRecordManager.recordCallback = null
    }
}

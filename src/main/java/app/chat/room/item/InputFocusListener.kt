/*
 * Logs every focus gain or loss of the input field under the input view's simpleName tag, changing
 * no state.
 */
package app.chat.room.item

import android.view.View
import app.device.Logger
import com.lannevel.poros.girl.business.chat.view.ChatRoomInputView

class InputFocusListener(private val inputView: ChatRoomInputView) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        Logger.printWithTag(inputView.simpleName, "当前输入框获取焦点：$hasFocus")
    }
}

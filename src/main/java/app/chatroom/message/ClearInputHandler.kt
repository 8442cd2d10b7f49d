/*
 * Handles an IMMessage by ignoring it and only hiding the chat room's input panel through
 * activity.binding.inputView.
 */
package app.chatroom.message

import com.lannevel.poros.girl.business.chat.ChatRoomActivity
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 清空输入栏处理：隐藏输入面板。
 */
class ClearInputHandler(
    private val activity: ChatRoomActivity
) : (IMMessage) -> Unit {

    override fun invoke(msg: IMMessage) {
        // step 1: 隐藏输入面板
        activity.binding.inputView.hideInputPanel()
    }
}

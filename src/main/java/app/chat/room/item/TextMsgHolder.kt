/*
 * Renders a text message bubble whose text, colour and background depend on the message and on
 * whether the current user sent it.
 */
package app.chat.room.item

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import com.lannevel.im.kit.custom.CustomAttachment
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.databinding.ItemChatroomTxtMsgBinding

class TextMsgHolder(context: Context) : ChatRoomMsgHolder<ItemChatroomTxtMsgBinding>(context) {
    override fun bindContent() {
        // Non-empty content wins and is trimmed, so "  hi " shows "hi". Otherwise a
        // CustomAttachment's msg is shown, and failing both the bubble is left empty.
        binding.messageContent.text = when {
            !imMessage.content.isNullOrEmpty() -> imMessage.content.trim()
            imMessage.attachment is CustomAttachment -> (imMessage.attachment as CustomAttachment).msg
            else -> ""
        }
        binding.messageContent.setTextColor(Color.parseColor(if (isFromSelf) "#FFFFFF" else "#222222"))
        binding.messageContent.setBackgroundResource(if (isFromSelf) R.drawable.bg_chat_room_girl_msg else R.drawable.bg_chat_room_boy_msg)
        // Reassigning the params makes the change apply.
        binding.root.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.root.layoutParams = this
        }
    }
}

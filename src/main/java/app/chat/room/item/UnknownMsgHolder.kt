/*
 * Renders messages of unrecognised type with a sender-dependent bubble background and stretches
 * the base content container across its constraints.
 */
package app.chat.room.item

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.databinding.ItemChatroomUnknowMsgBinding

class UnknownMsgHolder(context: Context) : ChatRoomMsgHolder<ItemChatroomUnknowMsgBinding>(context) {
    override fun bindContent() {
        binding.messageContent.setBackgroundResource(
            if (isFromSelf) R.drawable.bg_chat_room_girl_msg
            else R.drawable.bg_chat_room_boy_msg
        )
        // The cast throws if content's params are not ConstraintLayout.LayoutParams.
        baseBinding.content.layoutParams.apply {
            this as ConstraintLayout.LayoutParams
            // MATCH_CONSTRAINT with the spread default makes the container fill all the space
            // between its horizontal constraints.
            width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
            baseBinding.content.layoutParams = this
        }
    }
}

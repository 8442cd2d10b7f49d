/*
 * Applies each loaded message page to the chat room's adapter. Values must be
 * MessageHistoryLoader.HistoryResult, since the cast throws otherwise. A page with a cursor holds
 * older messages and is prepended; a page without one goes to appendMessages.
 */
package app.chatroom.message

import androidx.lifecycle.Observer
import app.chat.history.MessageHistoryLoader
import com.lannevel.poros.girl.business.chat.ChatRoomActivity

class MessageListObserver<T>(private val activity: ChatRoomActivity) : Observer<T> {

    override fun onChanged(t: T) {
        t as MessageHistoryLoader.HistoryResult
        val list = t.messages
        // An empty page leaves the list unchanged; an empty older page means history has ended.
        if (list.isNullOrEmpty()) {
            if (t.hasCursor) {
                activity.isHistoryEnded = true
            }
            return
        }
        if (t.hasCursor) {
            val adapter = activity.messageAdapter
            adapter.messages.addAll(0, list)
            // Recomputed after the prepend, because every existing index moved by the page size.
            adapter.updateRedPacketState()
            adapter.updateTimeStamps()
            adapter.notifyItemRangeInserted(0, list.size)
        } else {
            activity.appendMessages(list)
        }
    }

}

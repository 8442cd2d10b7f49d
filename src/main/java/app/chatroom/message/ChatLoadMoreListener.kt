package app.chatroom.message

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lannevel.poros.girl.business.chat.ChatRoomActivity

/**
 * 触顶加载历史监听。
 *
 * 滚动停止、首个可见项位置 <= 3、isAudioRecording 为 false 且历史未加载完时，
 * 以列表第一条消息的 uuid（列表为空时为 ""）加载更早的历史消息。
 */
class ChatLoadMoreListener(
    private val activity: ChatRoomActivity
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only checks once scrolling settles, so a fling triggers one load instead of one per
        // scroll frame.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return

        val layoutManager = recyclerView.getLayoutManager()
        // The cast requires a LinearLayoutManager; any other layout manager throws
        // ClassCastException.
        val firstVisible = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

        // Loads once within 3 items of the top. Skipped while audio is recording or once an older
        // page came back empty.
        if (firstVisible <= 3 && !activity.isAudioRecording && !activity.isHistoryEnded) {
            // The uuid of the oldest loaded message anchors the history query.
            activity.viewModel.loadHistory(
                activity.targetUserId,
                if (activity.messageAdapter.messages.isEmpty()) ""
                else activity.messageAdapter.messages.get(0).getUuid()
            )
        }
    }
}

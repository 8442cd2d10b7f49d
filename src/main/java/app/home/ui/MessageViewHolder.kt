/*
 * View holder for one home message row, built from a context by inflating its own binding. A click
 * on the row opens the chat room route with the bound item's user_id as targetUserId. Clicks are
 * throttled through TimeState.timestamp, which every row reads and writes, so the 800 ms window is
 * shared across the list.
 */
package app.home.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.util.TimeState
import com.alibaba.android.arouter.launcher.ARouter
import com.lannevel.poros.girl.databinding.ItemHomeMessageBinding
import com.lannevel.poros.girl.entity.HomeMessage

class MessageViewHolder private constructor(val binding: ItemHomeMessageBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Set by the adapter when binding; while it is null, clicks do nothing.
     */
    var messageItem: HomeMessage.MessageItem? = null

    /**
     * The layout is inflated without a parent, so the root's layout_ attributes are not applied.
     */
    constructor(context: Context) : this(
        ItemHomeMessageBinding.inflate(
            LayoutInflater.from(
                context
            )
        )
    )

    init {
        binding.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTime = System.currentTimeMillis()
                val mLastClickTime = TimeState.timestamp
                // Clicks within 800 ms of the last accepted one are ignored
                val isFastClick: Boolean
                // Example: last accepted 1000, now 1500, difference 500, ignored, timestamp kept;
                // now 1900, difference 900, accepted and timestamp becomes 1900. A difference of 0
                // or less also counts as accepted.
                if (0L < currentTime - mLastClickTime && currentTime - mLastClickTime < 800) {
                    isFastClick = true
                } else {
                    TimeState.timestamp = currentTime
                    isFastClick = false
                }
                if (isFastClick) return
                if (messageItem != null) ARouter.getInstance().build("/poros_girl/chat_room").withString(
                    "targetUserId",
                    messageItem!!.user_id
                ).navigation()
            }

        })
    }
}

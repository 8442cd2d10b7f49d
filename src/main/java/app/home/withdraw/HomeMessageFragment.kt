/*
 * Shows the user's chat sessions in a RecyclerView whose adapter binds each item's name, latest
 * message, time, unread count and flags. onViewCreated wires the list, the pull-to-refresh handler
 * and two LiveData observers tied to the view lifecycle. Both a pull and onResume go through
 * viewModel.requestMessage, and the answers come back only through those observers. The adapter
 * reads its public items list without changing it, so whatever fills the list must also notify the
 * adapter.
 */
package app.home.withdraw

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsUtils
import app.analytics2.AnalyticsUtils.withDefaultAvatar
import app.base.ui.BaseBindingFragment
import app.common.util.GuideManager
import app.common.util.KvCache
import app.home.ui.MessageViewHolder
import app.home.ui.RedBagGuideTask
import app.task.viewmodel.HomeMessageViewModel
import com.lannevel.poros.girl.business.home.view.RedBagGuideDialog
import com.lannevel.poros.girl.databinding.FragmentHomeMessageBinding
import com.lannevel.poros.girl.entity.HomeMessage
import com.lannevel.poros.girl.entity.PorosUserInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.ValueConsumer

/**
 * 消息页: the user's chat sessions, refreshed by pulling down and on every resume. ValueConsumer
 * applies the answers: kind 0 the session list, kind 1 the error.
 */
class HomeMessageFragment : BaseBindingFragment<FragmentHomeMessageBinding>() {

    /**
     * Resolved lazily, on its first access in onViewCreated, not when the fragment is constructed.
     */
    private val viewModel by lazy { getViewModel(HomeMessageViewModel::class.java) }

    @JvmField
    val adapter = MessageAdapter()

    /** The red-bag guide, offered once the list has sessions, until its step is done. */
    val guideDialog by lazy { RedBagGuideDialog(requireActivity()) }

    override fun getPageName(): String = "cp_home_message_page"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = requireBinding(this)
        AnalyticsUtils.addStatusBarMargin(binding.titleLayout)
        binding.rvMessage.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMessage.adapter = adapter
        // Load-more is off; new data is requested only by the refresh listener below or by
        // onResume.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { viewModel.requestMessage() }
        // Observed with viewLifecycleOwner, so the observers are removed when the view is
        // destroyed and added afresh on the next onViewCreated, without piling up.
        viewModel.messageLiveData.observe(viewLifecycleOwner, ValueConsumer<HomeMessage>(0, this))
        // The error stream is observed under the same HomeMessage type; only the kind number tells
        // the two consumers apart.
        viewModel.errorLiveData.observe(viewLifecycleOwner, ValueConsumer<HomeMessage>(1, this))
    }

    override fun onResume() {
        super.onResume()
        // The balance comes from the cached user info, not from the server; with no cached info or
        // a null balance it shows "0.00".
        requireBinding(this).balance.text =
            KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)?.balance ?: "0.00"
        // Runs on every resume, the first one included, so the list is requested on first display
        // without a separate call in onViewCreated.
        viewModel.requestMessage()
    }

    /**
     * Shows the red-bag guide (with the new red packet's amount) after the list has laid out,
     * unless its step is already done.
     */
    fun showRedBagGuide() {
        // Reading guideDialog.step creates the dialog on the first call, which needs the fragment
        // attached, since requireActivity throws otherwise; a done step returns before the amount
        // or the task touch the dialog.
        if (GuideManager.isGuideDone(guideDialog.step)) return
        // With no guide data or no amount, the money text keeps what it had; an amount of "0.30"
        // shows "+0.30".
        GuideManager.getGuideInfo().guide_data?.new_red_package_amount?.let {
            guideDialog.mBinding.money.text = "+$it"
        }
        // Posting to the RecyclerView queues the task on its message queue, behind layout passes
        // already pending.
        requireBinding(this).rvMessage.post(RedBagGuideTask(guideDialog))
    }

    class MessageAdapter : RecyclerView.Adapter<MessageViewHolder>() {
        @JvmField
        val items = ArrayList<HomeMessage.MessageItem>()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
            // The holder is made from the context alone, with no parent, so the layout params are
            // set here to make the row span the list width.
            val holder = MessageViewHolder(parent.context)
            holder.itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return holder
        }

        override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
            val item = items[position]
            holder.messageItem = item
            holder.binding.title.text = item.nick_name
            holder.binding.content.text = item.newest_msg_body
            holder.binding.time.text = formatTime(item.newest_msg_time)
            // The count text is always set but shown only above zero: 3 shows the badge with "3",
            // while 0 hides it.
            holder.binding.msgNum.text = item.unread_msg_cnt.toString()
            holder.binding.msgNum.visibility = if (item.unread_msg_cnt > 0) View.VISIBLE else View.GONE
            holder.binding.redBag.visibility = if (item.cupid_msg_red) View.VISIBLE else View.GONE
            holder.binding.unread.visibility = if (item.has_unreply_msg) View.VISIBLE else View.GONE
            // The request is scoped to the row view, and the avatar is cropped to a circle.
            AnalyticsUtils.requestsForView(holder.itemView).load(item.avatar_url).withDefaultAvatar().circleCrop()
                .into(holder.binding.avatar)
        }

        /** Today's messages show the time of day, older ones the date; 0 means no message yet. */
        private fun formatTime(time: Long): String {
            if (time <= 0) return ""
            val pattern = if (DateUtils.isToday(time)) "HH:mm" else "MM-dd"
            // A new SimpleDateFormat is made for each call, since the pattern differs per item and
            // the class is not thread-safe.
            return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * binding!! throws a NullPointerException whenever binding is null, so callers must run
         * while the fragment's view exists.
         */
        @JvmStatic
        fun requireBinding(fragment: HomeMessageFragment): FragmentHomeMessageBinding =
            fragment.binding!!
    }
}

/*
 * Shows the user's withdrawal records as a scrolling, paged list. onCreate sets up the title bar,
 * the RecyclerView with its spacing decoration and adapter, and a refresh layout whose
 * pull-to-refresh and load-more events both go to one WithdrawRefreshListener. It then observes
 * the view model's success and failure streams and requests the page at currentPage. The adapter
 * renders its historyItems list, and the item count always equals that list's size. currentPage
 * and historyItems are public fields, so code outside this class can change them.
 */
package com.lannevel.poros.girl.business.withdraw

import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ui.BaseActivity
import app.common.util.DimenUtils
import app.withdraw.history.FinishClickListener
import app.withdraw.history.WithdrawRefreshListener
import app.withdraw.history.holder.WithdrawHistoryHolder
import app.withdraw.history.model.WithdrawHistoryViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannevel.poros.girl.databinding.ActivityWithdrawHistoryBinding
import com.lannevel.poros.girl.entity.WithdrawHistory
import unnamed.WithdrawHistoryObserver

@Route(path = "/poros_girl/withdraw_history")
class WithdrawHistoryActivity : BaseActivity<ActivityWithdrawHistoryBinding>() {
    /**
     * Built on first access, which is the observe calls in onCreate.
     */
    val viewModel: WithdrawHistoryViewModel by lazy {
        getViewModel(
            WithdrawHistoryViewModel::class.java
        )
    }
    /**
     * Starts at page 0 and is the page number passed to loadHistoryPage when the screen opens.
     */
    @JvmField
    var currentPage = INDEX_FIRST

    val adapter by lazy {
        WithdrawHistoryAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.titleLayout.title.text = "提现记录"
        binding.titleLayout.title.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        binding.titleLayout.ivBack.setOnClickListener(FinishClickListener(this))

        binding.rvHistory.layoutManager = LinearLayoutManager(this)
        // Adds vertical spacing only; no left or right offset is set.
        binding.rvHistory.addItemDecoration(SpaceItemDecoration())
        binding.rvHistory.adapter = adapter
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(true)
        // Both refresh and load-more are enabled and share this single listener.
        binding.refreshLayout.setOnRefreshLoadMoreListener(WithdrawRefreshListener(this))
        // One observer class serves both streams, and its first argument tells them apart: 0 for
        // a loaded page, 1 for failure.
        viewModel.failureLiveData.observe(this, WithdrawHistoryObserver<WithdrawHistory>(1, this))
        viewModel.successLiveData.observe(this, WithdrawHistoryObserver<WithdrawHistory>(0, this))
        // Requests the first page after both observers are attached; currentPage is still 0 here.
        viewModel.loadHistoryPage(currentPage)
    }

    override fun getPageName(): String {
        return "cp_withdraw_history_page"
    }

    inner class SpaceItemDecoration : RecyclerView.ItemDecoration() {

        private val leftRight = DimenUtils.dp2px(15f) // 左右边距
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // 最上边 补一点padding
            if (parent.getChildAdapterPosition(view) == 0) {
                // Gives only adapter position 0 a 15dp top gap, so the list starts below the title
                // bar.
                outRect.top = DimenUtils.dp2px(15f)
            } else {
                outRect.top = 0
            }
            // Every item gets a 9dp bottom gap; for example, item 0 gets 15dp above and 9dp below,
            // and item 1 gets 0 above, leaving 9dp between them.
            outRect.bottom = DimenUtils.dp2px(9f)
        }
    }

    inner class WithdrawHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The data the adapter binds; getItemCount reads its size directly.
         */
        @JvmField
        val historyItems = ArrayList<WithdrawHistory.HistoryItem>()

        override fun getItemCount(): Int {
            return historyItems.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Safe only because onCreateViewHolder always returns a WithdrawHistoryHolder; any
            // other holder type would throw here.
            holder as WithdrawHistoryHolder
            val item = historyItems[position]
            holder.binding.title.text = item.withdraw_desc
            holder.binding.time.text = item.time_stamp
            holder.binding.state.text = item.status_desc
            // Status 0 shows amber text, -1 shows red, and any other value shows the default dark
            // color.
            val colorStr: String = when (item.withdraw_status) {
                0 -> {
                    "#F7B500"
                }
                -1 -> {
                    "#FF4545"
                }
                else -> {
                    "#1D1E20"
                }
            }
            holder.binding.state.setTextColor(Color.parseColor(colorStr))
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // viewType and parent are ignored, so every row uses the same holder type.
            return WithdrawHistoryHolder(this@WithdrawHistoryActivity)
        }
    }

    companion object {
        /**
         * Page numbers start at zero.
         */
        const val INDEX_FIRST = 0
    }

}

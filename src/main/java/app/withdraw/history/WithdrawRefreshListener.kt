package app.withdraw.history

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.lannevel.poros.girl.business.withdraw.WithdrawHistoryActivity

class WithdrawRefreshListener(val activity: WithdrawHistoryActivity) :
    SimpleMultiListener() {

    /**
     * Restarts from page 0; onLoadMore below requests currentPage unchanged, and this class never
     * advances it.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        activity.currentPage = 0
        activity.viewModel.loadHistoryPage(activity.currentPage)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.viewModel.loadHistoryPage(activity.currentPage)
    }
}

package app.withdraw.history

import b.q.a.b.c.a.f
import b.q.a.b.c.e.c
import com.lannevel.poros.girl.business.withdraw.WithdrawHistoryActivity

class WithdrawRefreshListener(val activity: WithdrawHistoryActivity) :
    c() {

    /**
     * Restarts from page 0; i below requests currentPage unchanged, and this class never advances
     * it.
     */
    override fun d(refreshLayout: f) {
        activity.currentPage = 0
        activity.viewModel.loadHistoryPage(activity.currentPage)
    }

    override fun i(refreshLayout: f) {
        activity.viewModel.loadHistoryPage(activity.currentPage)
    }
}

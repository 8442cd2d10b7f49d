package unnamed;

import com.blankj.utilcode.util.ToastUtils;
import com.lannevel.poros.girl.business.withdraw.WithdrawHistoryActivity;
import com.lannevel.poros.girl.databinding.ActivityWithdrawHistoryBinding;
import com.lannevel.poros.girl.entity.WithdrawHistory;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * Observer for withdraw history. id 0 handles a loaded page, id 1 a failure, and t must be a
 * WithdrawHistory.
 */
public final class WithdrawHistoryObserver<T>
implements u.q.p {
    public final int id;
    public final Object target;

    public WithdrawHistoryObserver(int n, Object object) {
        this.id = n;
        this.target = object;
    }

    @Override
    public final void a(Object t) {
        switch (this.id) {
            case 0: {
                List<WithdrawHistory.HistoryItem> list2 = ((WithdrawHistory)t).getUser_balance_record_list();
                // A null list changes nothing: the items, currentPage and the refresh layout stay
                // as they were.
                if (list2 == null) return;
                // Page 0 is a refresh: it finishes the refresh and drops old items before
                // appending.
                if (((WithdrawHistoryActivity)this.target).currentPage == 0) {
                    ((ActivityWithdrawHistoryBinding)((WithdrawHistoryActivity)this.target).getBinding()).refreshLayout.p();
                    ((WithdrawHistoryActivity.WithdrawHistoryAdapter)((WithdrawHistoryActivity)this.target).adapter.getValue()).historyItems.clear();
                } else {
                    // An empty later page returns early, so currentPage does not advance.
                    if (list2.isEmpty()) {
                        WithdrawHistoryActivity.bindingOf((WithdrawHistoryActivity)this.target).refreshLayout.i();
                        return;
                    }
                    // Example: if L0 was 100 ms ago, the delay is 200. The delay is clamped to 0
                    // to 300, so 300 << 16 = 19660800 stays within int.
                    SmartRefreshLayout refreshLayout = WithdrawHistoryActivity.bindingOf((WithdrawHistoryActivity)this.target).refreshLayout;
                    // finish loading more after a delay of at most 300 ms
                    refreshLayout.h(Math.min(Math.max(0, 300 - (int) (System.currentTimeMillis() - refreshLayout.L0)), 300) << 16, true, false);
                }
                ((WithdrawHistoryActivity)this.target).currentPage++;
                // currentPage advances only after page 0 or a non-empty later page.
                WithdrawHistoryActivity.WithdrawHistoryAdapter withdrawHistoryAdapter = (WithdrawHistoryActivity.WithdrawHistoryAdapter)((WithdrawHistoryActivity)this.target).adapter.getValue();
                withdrawHistoryAdapter.historyItems.addAll(list2);
                withdrawHistoryAdapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                // On failure it shows the message and finishes the refresh, and it leaves the list
                // as it is.
                ToastUtils.c(((WithdrawHistory)t).getMsg());
                WithdrawHistoryActivity.bindingOf((WithdrawHistoryActivity)this.target).refreshLayout.p();
                return;
            }
            default:
                throw null;
        }
    }
}

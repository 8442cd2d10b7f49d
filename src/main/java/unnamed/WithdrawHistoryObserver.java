/*
 * Feeds paged withdrawal history from a LiveData into WithdrawHistoryActivity: id 0 applies a
 * loaded page to the adapter and the refresh layout, and id 1 reports a failed load. currentPage
 * on the activity is shared state. A value of 0 means the next result is a refresh, and any higher
 * value means it is a load-more.
 */
package unnamed;

import com.blankj.utilcode.util.ToastUtils;
import com.lannevel.poros.girl.business.withdraw.WithdrawHistoryActivity;
import com.lannevel.poros.girl.entity.WithdrawHistory;

import java.util.List;

import androidx.lifecycle.Observer;

public final class WithdrawHistoryObserver<T>
implements Observer {
    public final int id;
    public final Object target;

    public WithdrawHistoryObserver(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.id) {
            case 0: {
                List<WithdrawHistory.HistoryItem> items = ((WithdrawHistory)t).getUser_balance_record_list();
                // A null record list returns early and leaves the refresh and load-more indicators
                // as they are.
                if (items == null) return;
                // Example: a refresh with 20 items clears the list, adds them and sets currentPage
                // to 1. An empty load-more then marks no more data and keeps currentPage at 1. An
                // empty refresh still clears the list and moves to page 1.
                if (((WithdrawHistoryActivity)this.target).currentPage == 0) {
                    ((WithdrawHistoryActivity)this.target).getBinding().refreshLayout.finishRefresh();
                    ((WithdrawHistoryActivity)this.target).getAdapter().historyItems.clear();
                } else {
                    if (items.isEmpty()) {
                        ((WithdrawHistoryActivity)this.target).getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    // finish loading more after a delay of at most 300 ms
                    ((WithdrawHistoryActivity)this.target).getBinding().refreshLayout.finishLoadMore();
                }
                ((WithdrawHistoryActivity)this.target).currentPage++;
                WithdrawHistoryActivity.WithdrawHistoryAdapter withdrawHistoryAdapter = ((WithdrawHistoryActivity)this.target).getAdapter();
                withdrawHistoryAdapter.historyItems.addAll(items);
                withdrawHistoryAdapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                // On failure it shows the message and finishes the refresh and the load-more, and
                // it leaves the list as it is.
                ToastUtils.showShort(((WithdrawHistory)t).getMsg());
                ((WithdrawHistoryActivity)this.target).getBinding().refreshLayout.finishRefresh();
                ((WithdrawHistoryActivity)this.target).getBinding().refreshLayout.finishLoadMore(false);
                return;
            }
            default:
                throw null;
        }
    }
}

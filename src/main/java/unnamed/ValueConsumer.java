/*
 * Handles a HomeMessage result for HomeMessageFragment: kind 0 refreshes the message list from the
 * session list, and kind 1 shows the result's message as a short toast. Both then finish the
 * fragment's pull-to-refresh, so it stops whether or not a list arrived.
 */
package unnamed;

import com.blankj.utilcode.util.ToastUtils;
import com.lannevel.poros.girl.entity.HomeMessage;

import app.home.withdraw.HomeMessageFragment;
import app.device.Logger;
import app.data.Consumer;
import app.message.notify.MessageNotifier;

import java.util.List;

public final class ValueConsumer<T> implements Consumer {
    public final int kind;
    public final Object target;

    public ValueConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        if (this.kind == 0) {
            HomeMessage homeMessage = (HomeMessage) value;
            HomeMessageFragment homeMessageFragment = (HomeMessageFragment) this.target;
            List<HomeMessage.MessageItem> sessionList = homeMessage.getSession_list();
            if (sessionList != null) {
                // Compared before the adapter is cleared, since the old count is lost afterwards:
                // 3 shown items and 5 new sessions fire onNewMessage, while 5 and 5 do not.
                if (sessionList.size() > homeMessageFragment.adapter.items.size()) {
                    MessageNotifier.listener.onNewMessage();
                }
                HomeMessageFragment.MessageAdapter messageAdapter = homeMessageFragment.adapter;
                // Items are replaced wholesale, not merged, and the whole list is then redrawn.
                messageAdapter.items.clear();
                messageAdapter.items.addAll(sessionList);
                messageAdapter.notifyDataSetChanged();
                // The red bag guide is offered only for a non-empty list and only while the guide
                // dialog is not already showing.
                if ((!sessionList.isEmpty()) && !homeMessageFragment.getGuideDialog().isShowing()) {
                    Logger.printWithTag("NewGuideUtil", "更新消息列表");
                    homeMessageFragment.showRedBagGuide();
                }
            }
            // Runs even when the session list is null.
            HomeMessageFragment.requireBinding((HomeMessageFragment) this.target).refreshLayout.finishRefresh();
        } else if (this.kind == 1) {
            ToastUtils.showShort(((HomeMessage) value).getMsg());
            HomeMessageFragment.requireBinding((HomeMessageFragment) this.target).refreshLayout.finishRefresh();
        } else {
            throw null;
        }
    }
}

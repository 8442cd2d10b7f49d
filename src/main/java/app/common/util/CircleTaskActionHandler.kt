/*
 * Handles the server reply to a circle-task request, choosing its reaction by the action string
 * given at construction: "start" shows or refreshes the floating red-envelope view, "end" shows a
 * tip on it, and "click" opens the chat room, shows the wait-reply dialog or shows a toast. The
 * activity, the view and the dialog are shared through weak references in RedEnvelopeRegistry, so
 * each branch re-reads them and does nothing, or builds a new instance, when they have been
 * collected. A failure reply does nothing.
 */
package app.common.util

import app.network.callback.BeanObserver
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.entity.CircleTaskAcitonInfo
import com.lannevel.poros.girl.widgets.RedEnvelopeView
import com.lannevel.poros.girl.widgets.WaitReplyDialog
import java.lang.ref.WeakReference
import unnamed.BehaviorTrackLambda

class CircleTaskActionHandler(private val action: String?) : BeanObserver<CircleTaskAcitonInfo>() {

    override fun onBeanSuccess(bean: CircleTaskAcitonInfo) {
        when (action) {
            "start" -> {
                // The view is only shown when an activity is still registered and the server asks
                // for the task.
                if (RedEnvelopeRegistry.activityRef?.get() != null && bean.show_circle_task) {
                    RedEnvelopeRegistry.activityRef?.get()?.let {
                        // A view is created only when none exists or the old one was collected;
                        // otherwise the same view is reused across pages.
                        if (RedEnvelopeRegistry.redEnvelopeViewRef?.get() == null) {
                            RedEnvelopeRegistry.redEnvelopeViewRef = WeakReference(RedEnvelopeView(it, BehaviorTrackLambda.CLICK, BehaviorTrackLambda.END))
                        }

                        // The second argument is time already spent: with total_time 60 and
                        // need_wait_time 20 the progress is 40 of 60.
                        RedEnvelopeRegistry.redEnvelopeViewRef?.get()?.setProgress(bean.total_time, bean.total_time - bean.need_wait_time)

                        FloatWindowManager.instance.put(RedEnvelopeRegistry.redEnvelopeViewRef?.get())

                        // 在当前页面重新展示红包悬浮窗
                        FloatWindowManager.instance.removeAndShow<RedEnvelopeView>(it)
                    }
                }
            }
            "end" -> {
                RedEnvelopeRegistry.redEnvelopeViewRef?.get()?.showTip(bean.message, bean.show_message)
            }
            "click" -> {
                // Entering the chat room takes priority over the dialog, and the toast is shown
                // only when neither flag is set.
                if (bean.can_enter_chatroom) {
                    // 跳转
                    ARouter.getInstance().build("/poros_girl/chat_room").withString("targetUserId", bean.male_user_id).navigation()
                    // Resets the view's progress after navigation.
                    RedEnvelopeRegistry.redEnvelopeViewRef?.get()?.mProgress = 0
                    return
                } else if (bean.show_unreply_dialog) {
                    RedEnvelopeRegistry.activityRef?.get()?.let { activity ->
                        RedEnvelopeRegistry.waitReplyDialogRef?.get()?.dismiss()
                        if (RedEnvelopeRegistry.waitReplyDialogRef?.get() == null) {
                            // DismissCallback forwards to whatever
                            // RedEnvelopeRegistry.dismissCallback holds at dismissal time, not at
                            // creation.
                            RedEnvelopeRegistry.waitReplyDialogRef = WeakReference(WaitReplyDialog(activity, DismissCallback))
                        }
                        RedEnvelopeRegistry.waitReplyDialogRef?.get()?.showPopupWindow()
                    }
                } else
                    ToastUtils.showShort(bean.message)
            }
        }
    }

    override fun onBeanFailure(bean: CircleTaskAcitonInfo) {
    }
}

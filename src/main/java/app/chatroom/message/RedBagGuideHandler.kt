/*
 * Takes one message, appends it through activity.appendMessages, then checks the visible list to
 * decide whether to show the red-bag guide. The dialog is owned by the activity and shared, so its
 * step and texts are overwritten each time the conditions hold. Display is delayed by posting
 * RedBagGuideTask. A GuidePopupListener built from this handler is then set as the dialog's
 * dismiss listener.
 */
package app.chatroom.message

import android.os.Handler
import app.common.util.GuideManager
import app.common.util.KvCache
import app.home.ui.RedBagGuideTask
import com.blankj.utilcode.util.KeyboardUtils
import com.lannevel.poros.girl.business.chat.ChatRoomActivity
import com.lannevel.poros.girl.business.home.view.RedBagGuideDialog
import com.lannevel.poros.girl.entity.GuideInfo
import com.lannevel.poros.girl.entity.IMMessageImpl
import com.lannevel.poros.girl.entity.Info
import com.lannevel.poros.girl.entity.PorosUserInfo
import com.lannevel.poros.girl.entity.Status
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 红包引导处理（单条）。
 *
 * 追加消息后检查是否触发红包引导弹窗，触发条件：
 *   1. 引导步骤 4（红包引导）未完成
 *   2. 消息列表中存在 point_status != 3 且不是本方发出的消息
 */
class RedBagGuideHandler(
    val activity: ChatRoomActivity
) : (IMMessage) -> Unit {

    override fun invoke(msg: IMMessage) {
        // step 1: 追加消息到列表
        activity.appendMessages(listOf(msg))

        // step 2: 从列表末尾往前查找 point_status != 3 且不是本方发出的消息
        val messages = activity.messageAdapter.visibleMessages
        // Only whether a match exists is used. Non-IMMessageImpl items never match. If USER_INFO
        // is not cached, the comparison is against "", so the user's own messages also match
        // unless their fromAccount is empty.
        val lastMatched = messages.lastOrNull { m ->
            m is IMMessageImpl && m.point_status != 3 &&
                m.fromAccount != (KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)?.user_id ?: "")
        }

        // step 3: 条件满足，显示红包引导弹窗
        if (!GuideManager.isGuideDone(4) && lastMatched != null) {
            // 隐藏输入面板
            val binding = activity.binding
            // The keyboard is hidden at once, before the delayed dialog appears.
            KeyboardUtils.hideSoftInput(binding.inputView)

            val dialog: RedBagGuideDialog = activity.redBagGuideDialog
            dialog.step = 4

            // 设置弹窗文案
            dialog.mBinding.btnOk.setText("继续聊天赚钱")
            // Example: an amount of 1.5 gives "+1.5"; if NEW_GUIDE_INFO is not cached, guide_data
            // is null and toString turns the null into "+null".
            dialog.mBinding.money.setText(
                "+" + GuideInfo().apply {
                    guide_data = KvCache.getParcelable("NEW_GUIDE_INFO", Info::class.java)
                    guide_status = KvCache.getParcelable("NEW_GUIDE_STATUS", Status::class.java)
                }.guide_data?.first_red_package_amount.toString()
            )
            // Each part re-reads the cache into a new GuideInfo; with 5 chats and 2 as the reply
            // amount, the text reads "距提现还差5个聊天\n对方回复你可额外获得2元".
            dialog.mBinding.tips.setText(
                "距提现还差" +
                GuideInfo().apply {
                    guide_data = KvCache.getParcelable("NEW_GUIDE_INFO", Info::class.java)
                    guide_status = KvCache.getParcelable("NEW_GUIDE_STATUS", Status::class.java)
                }.guide_data?.first_red_package_number.toString() +
                "个聊天\n对方回复你可额外获得" +
                GuideInfo().apply {
                    guide_data = KvCache.getParcelable("NEW_GUIDE_INFO", Info::class.java)
                    guide_status = KvCache.getParcelable("NEW_GUIDE_STATUS", Status::class.java)
                }.guide_data?.replied_amount.toString() + "元"
            )

            // 延迟 500ms 显示弹窗
            Handler().postDelayed(RedBagGuideTask(dialog), 500)

            // 弹窗关闭监听
            val guidePopupListener = GuidePopupListener(this)
            // The dismiss listener is set within the 500 ms delay, so it is in place before the
            // dialog is shown.
            activity.redBagGuideDialog.setOnDismissListener(guidePopupListener)
        }
    }
}

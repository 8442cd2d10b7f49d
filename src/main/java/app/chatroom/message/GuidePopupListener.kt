/*
 * On dismissal of the popup, asks the activity's showBackMessageGuide with the adapter's messages
 * and, only when that returns false, shows the back-message list guide anchored to the back icon.
 */
package app.chatroom.message

import com.lannevel.poros.girl.business.chat.ChatRoomActivity
import razerdp.basepopup.BasePopupWindow

class GuidePopupListener(private val owner: RedBagGuideHandler) : BasePopupWindow.OnDismissListener() {

    override fun onDismiss() {
        val activity = owner.activity
        if (activity.showBackMessageGuide(activity.messageAdapter.visibleMessages)) {
            return
        }
        activity.backMessageListGuideDialog.showPopupWindow(activity.binding.ivBack)
    }

}

/*
 * Centered popup that asks the user to bind WeChat for withdrawal and logs an exposure event on
 * every show. Close dismisses it. The bind button starts a WeChat login through
 * ThirdPartyLoginHelper and logs a click, but it does not dismiss the popup.
 */
package com.lannevel.poros.girl.business.home.view

import android.content.Context
import android.view.Gravity
import android.view.View
import app.analytics.Analytics
import app.login.callback.ThirdPartyLoginHelper
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.base.ui.page.BaseDialog
import com.lannevel.poros.girl.databinding.DialogWithdrawBindWechatBinding

class WithdrawBindWeChatDialog(
    context: Context
) : BaseDialog(context) {
    private lateinit var mBinding: DialogWithdrawBindWechatBinding

    override fun onCreateContentView(): View {
        // Only outside dismiss is disabled here; Back keeps BaseDialog's own behavior.
        setOutSideDismiss(false)
        setPopupGravity(Gravity.CENTER)
        return createPopupById(R.layout.dialog_withdraw_bind_wechat)
    }

    override fun onShowing() {
        super.onShowing()
        Analytics.trackEvent("cp_withdraw_bind_wechat_popup_exposure", emptyMap())
    }

    /**
     * A stateless singleton holds no dialog reference, so it cannot dismiss the popup.
     */
    private object BindWeChatClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ThirdPartyLoginHelper.sendWeChatLogin()
            Analytics.trackEvent("cp_withdraw_bind_wechat_button_click", emptyMap())
        }
    }

    override fun onViewCreated(contentView: View) {
        mBinding = DialogWithdrawBindWechatBinding.bind(contentView)
        mBinding.close.setOnClickListener {
            dismiss()
        }
        mBinding.bindWechat.setOnClickListener(BindWeChatClickListener)
    }
}

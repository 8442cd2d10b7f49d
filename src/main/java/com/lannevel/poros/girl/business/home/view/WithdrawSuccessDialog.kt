/*
 * Centered popup shown after a successful withdrawal that logs an exposure event on every show.
 * Both buttons share one listener class that switches on a type code. Close only dismisses.
 * toMessageList first writes 0 to the app-wide PorosAppViewModel's switchTabLiveData, so that
 * LiveData's observers receive the value, and then dismisses.
 */
package com.lannevel.poros.girl.business.home.view

import android.content.Context
import android.view.Gravity
import android.view.View
import app.PorosAppViewModel
import app.analytics.Analytics
import com.lannevel.poros.girl.PorosGirlApp
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.base.ui.page.BaseDialog
import com.lannevel.poros.girl.databinding.DialogWithdrawSuccessBinding

class WithdrawSuccessDialog(
    context: Context,
) : BaseDialog(context) {

    private lateinit var mBinding: DialogWithdrawSuccessBinding

    override fun onCreateContentView(): View {
        // Outside taps do not close the popup; it closes only through its buttons.
        setOutSideDismiss(false)
        setPopupGravity(Gravity.CENTER)
        return createPopupById(R.layout.dialog_withdraw_success)
    }

    override fun onShowing() {
        super.onShowing()
        Analytics.trackEvent("cp_withdrawal_success_popup_exposure", emptyMap())
    }

    /**
     * type 0 only dismisses, type 1 updates switchTabLiveData and then dismisses, and any other
     * type does nothing.
     */
    class WithdrawSuccessClickListener(
        private val type: Int,
        private val target: WithdrawSuccessDialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            when (type) {
                0 -> target.dismiss()
                1 -> {
                    // LiveData's value setter must run on the main thread, and click callbacks do.
                    // The write happens before dismiss, so observers get it even as the popup
                    // closes.
                    PorosGirlApp.getInstance().getViewModel(PorosAppViewModel::class.java).switchTabLiveData.value = 0
                    target.dismiss()
                }
            }
        }
    }

    override fun onViewCreated(contentView: View) {
        mBinding = DialogWithdrawSuccessBinding.bind(contentView)
        // Type codes: close uses 0 and toMessageList uses 1.
        mBinding.close.setOnClickListener(WithdrawSuccessClickListener(0, this))
        mBinding.toMessageList.setOnClickListener(WithdrawSuccessClickListener(1, this))
    }
}

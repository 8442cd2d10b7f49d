/*
 * Shows a centered withdraw-guide popup that back presses and outside taps cannot close. Each time
 * it is shown, it logs an exposure event. The close button only dismisses it. The withdraw button
 * logs a click, dismisses the popup, finishes the host and sets the app view model's
 * switchTabLiveData to 1.
 */
package com.lannevel.poros.girl.business.chat.view

import android.content.Context
import android.view.Gravity
import android.view.View
import app.PorosAppViewModel
import app.analytics.Analytics
import com.lannevel.poros.girl.PorosGirlApp
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.base.ui.page.BaseDialog
import com.lannevel.poros.girl.databinding.DialogGuideWithdrawBinding

class WithdrawGuideDialog(context: Context) :
    BaseDialog(context) {
    lateinit var binding: DialogGuideWithdrawBinding
    override fun onCreateContentView(): View {
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setOutSideTouchable(false)
        return createPopupById(R.layout.dialog_guide_withdraw)
    }

    /**
     * Fires on every display, so showing the same instance twice logs two exposures.
     */
    override fun onShowing() {
        super.onShowing()
        Analytics.trackEvent("cp_chat_newcomer_withdraw_popup_exposure", emptyMap())
    }

    override fun onViewCreated(contentView: View) {
        binding = DialogGuideWithdrawBinding.bind(contentView)
        binding.close.setOnClickListener(WithdrawClickListener(0, this@WithdrawGuideDialog))
        binding.toWithdraw.setOnClickListener(WithdrawClickListener(1, this@WithdrawGuideDialog))
    }


    /**
     * Index 0 maps to the close view and 1 to the withdraw view; other values are ignored.
     */
    class WithdrawClickListener(private val index: Int, private var dialog: WithdrawGuideDialog) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            when (index) {
                0 -> {
                    //关闭
                    dialog.dismiss()
                }
                1 -> {
                    //去`提现
                    Analytics.trackEvent("cp_chat_newcomer_withdraw_button_click", emptyMap())
                    dialog.dismiss()
                    dialog.context.finish()
                    // Uses the app-level view model, which outlives the finishing page; LiveData's
                    // value setter must run on the main thread, which click callbacks do.
                    PorosGirlApp.getInstance().getViewModel(PorosAppViewModel::class.java)
                        .switchTabLiveData.value = 1

                }
            }
        }

    }
}

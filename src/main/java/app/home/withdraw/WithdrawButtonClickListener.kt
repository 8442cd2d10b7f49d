/*
 * Handles the withdraw button. After the debounce it reads the selected holder's info, closes the
 * guide if it is shown and posts a withdraw request. The result goes to WithdrawResultCallback
 * with the fragment's view model. With no selection, or an item that cannot be withdrawn, it only
 * shows a toast.
 */
package app.home.withdraw

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import app.analytics.Analytics
import app.common.util.GuideManager
import app.common.util.TimeState
import app.analytics2.AnalyticsUtils.postPoros
import app.network.HttpClient
import app.network.endpoints.ApiUrls
import app.task.viewmodel.WithdrawResultCallback

class WithdrawButtonClickListener(private val fragment: HomeWithdrawFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // ignore repeated clicks within 800 ms
        TimeState.let {
            val cur = System.currentTimeMillis()
            // TimeState.timestamp is shared with the history listener, so a tap on either one
            // blocks both for 800 ms. For example, a tap 300 ms later returns here. A difference
            // of 0 or less passes.
            if (cur - it.timestamp in 1..799) return
            it.timestamp = cur
        }
        fragment.selectedHolder?.run {
            info!!.run {
                if (can_withdraw) {
                    if (fragment.showGuide) {
                        fragment.showGuide = false
                        fragment.binding!!.guide.visibility = View.GONE
                        GuideManager.markGuideDone(7)
                    }
                    val viewModel = fragment.viewModel
                    // The amount is sent as a Float taken from cash, always on withdraw channel 1.
                    val amount = cash.toFloat()
                    val builder = HttpClient.newRequest(ApiUrls.extractCashUrl)
                    builder.addParam("withdraw_amount", amount)
                    builder.addParam("withdraw_channel", 1)
                    builder.postPoros().subscribe(WithdrawResultCallback(viewModel))
                    Analytics.trackEvent("cp_withdrawal_button_click", emptyMap())
                } else ToastUtils.showShort(message)
            }
        } ?: ToastUtils.showShort("请先选择金额~")
    }
}

package app.home.withdraw

import android.view.View
import app.common.util.TimeState
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens the withdraw history route through ARouter. It shares TimeState's 800 ms debounce with the
 * withdraw button, so a tap soon after either one is ignored.
 */
object WithdrawHistoryClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // ignore repeated clicks within 800 ms
        TimeState.let {
            val cur = System.currentTimeMillis()
            if (cur - it.timestamp in 1..799) return
            it.timestamp = cur
        }
        ARouter.getInstance().build("/poros_girl/withdraw_history").navigation()
    }
}

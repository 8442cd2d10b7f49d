/*
 * Click handler that closes the WithdrawHistoryActivity on each tap.
 */
package app.withdraw.history

import android.view.View
import com.lannevel.poros.girl.business.withdraw.WithdrawHistoryActivity

class FinishClickListener(val activity: WithdrawHistoryActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}

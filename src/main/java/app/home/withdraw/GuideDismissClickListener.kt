/*
 * Hides the withdraw guide, records guide 7 as done so it is not offered again, then clicks the
 * withdraw button for the user.
 */
package app.home.withdraw

import android.view.View
import app.common.util.GuideManager

class GuideDismissClickListener(val fragment: HomeWithdrawFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showGuide = false
        fragment.binding!!.guide.visibility = View.GONE
        GuideManager.markGuideDone(7)
        fragment.binding!!.withdrawBtn.performClick()
    }
}

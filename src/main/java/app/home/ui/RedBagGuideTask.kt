/*
 * Runnable that shows the red bag guide dialog's popup window when run.
 */
package app.home.ui

import com.lannevel.poros.girl.business.home.view.RedBagGuideDialog

class RedBagGuideTask(val dialog: RedBagGuideDialog) : Runnable  {
    override fun run() {
        dialog.showPopupWindow()
    }

}

/*
 * Runnable that shows the guide dialog's popup window when run.
 */
package app.home.ui

import com.lannevel.poros.girl.business.home.view.RedBagGuideDialog

class GuideDialogTask(val dialog: RedBagGuideDialog) : Runnable {
    override fun run() {
        dialog.showPopupWindow()
    }
}

/*
 * Click listener that dismisses the given download client dialog whenever the view it is attached
 * to is clicked.
 */
package app.home.ui

import android.view.View
import com.lannevel.poros.girl.business.home.view.DownloadClientDialog

class CancelClickListener(val dialog: DownloadClientDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}

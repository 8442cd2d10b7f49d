package app.home.ui

import android.view.View
import com.lannevel.poros.girl.business.home.view.DownloadClientDialog

class CancelClickListener constructor(val dialog: DownloadClientDialog) : View.OnClickListener,
    Any() {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}

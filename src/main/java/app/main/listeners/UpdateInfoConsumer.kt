/*
 * Shows the download dialog for each observed UpdateInfo, as a forced update when its mode is
 * "force".
 */
package app.main.listeners

import com.lannevel.poros.girl.business.MainActivity
import com.lannevel.poros.girl.business.home.view.DownloadClientDialog
import com.lannevel.poros.girl.entity.UpdateInfo
import androidx.lifecycle.Observer

class UpdateInfoConsumer<T>(private val activity: MainActivity) : Observer<T> {
    override fun onChanged(result: T) {
        val info = result as UpdateInfo
        // Any other mode, including null, gives an optional update.
        val isForceUpdate = "force" == info.mode
        // desc and url must be non-null; either one missing throws before the dialog appears.
        val desc = info.desc!!
        val packageUrl = info.url!!
        DownloadClientDialog(isForceUpdate, desc, packageUrl, activity).showPopupWindow()
    }
}

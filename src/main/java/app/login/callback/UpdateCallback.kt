/*
 * Observer that shows DownloadClientDialog for an UpdateInfo. The info's desc and url must be
 * non-null, or the !! operator throws.
 */
package app.login.callback

import androidx.lifecycle.Observer
import com.lannevel.poros.girl.business.home.view.DownloadClientDialog
import com.lannevel.poros.girl.business.login.LoginActivity
import com.lannevel.poros.girl.entity.UpdateInfo

class UpdateCallback<T>(val activity: LoginActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val info = t as UpdateInfo
        // Only the exact mode "force" makes the update mandatory; any other mode, null included,
        // makes it optional.
        val forceUpdate = "force" == info.mode
        val updateMessage = info.desc!!
        val updateUrl = info.url!!
        DownloadClientDialog(forceUpdate, updateMessage, updateUrl, activity).showPopupWindow()
    }

}

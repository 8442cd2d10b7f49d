/*
 * On any emitted value, logs a prize-get exposure event, invokes the dialog's optional close
 * callback, then dismisses it.
 */
package app.home.ui

import androidx.lifecycle.Observer
import com.lannevel.poros.girl.business.home.view.UploadPictureTaskDialog

class PrizeGetObserver<T> constructor(val dialog: UploadPictureTaskDialog) : Observer<T> {
    override fun onChanged(value: T) {
        dialog.trackEvent("cp_chat_prize_get_success_exposure")
        if (dialog.onCloseCallback != null) dialog.onCloseCallback?.invoke()
        dialog.dismiss()
    }

}

/*
 * Forwards each LiveData value, cast to Boolean, to the dialog's loading callback when one is set.
 */
package app.home.ui

import androidx.lifecycle.Observer
import com.lannevel.poros.girl.business.home.view.UploadPictureTaskDialog

class LoadingObserver<T> constructor(val dialog: UploadPictureTaskDialog) : Observer<T> {
    override fun onChanged(value: T) {
        dialog.onLoadingCallback?.invoke(value as Boolean)
    }
}

package app.home.ui

import androidx.lifecycle.Observer
import com.lannevel.poros.girl.business.home.view.UploadPictureTaskDialog

class ResultCallbackObserver<T> constructor(val dialog: UploadPictureTaskDialog) : Observer<T> {
    override fun onChanged(o: T) {
        dialog.onResultCallback?.invoke(o as Boolean)
    }
}

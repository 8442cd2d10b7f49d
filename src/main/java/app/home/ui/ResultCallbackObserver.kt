package app.home.ui

import com.lannevel.poros.girl.business.home.view.UploadPictureTaskDialog
import u.q.p

class ResultCallbackObserver<T> constructor(val dialog: UploadPictureTaskDialog) : p<T> {
    override fun a(o: T) {
        dialog.onResultCallback?.invoke(o as Boolean)
    }
}

package app.home.ui

import com.lannevel.poros.girl.business.home.view.UploadPictureTaskDialog
import u.q.p

class UploadCompleteObserver<T> constructor(val dialog: UploadPictureTaskDialog) : p<T> {
    override fun a(o: T) {
        dialog.taskBean.setUpload(false)
        if (dialog.onCloseCallback != null) dialog.onCloseCallback!!.invoke()
        dialog.dismiss()
    }

}

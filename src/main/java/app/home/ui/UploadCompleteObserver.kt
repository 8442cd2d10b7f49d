/*
 * On any emitted value, clears the task's upload flag, invokes the optional close callback, then
 * dismisses the dialog.
 */
package app.home.ui

import androidx.lifecycle.Observer
import com.lannevel.poros.girl.business.home.view.UploadPictureTaskDialog

class UploadCompleteObserver<T> constructor(val dialog: UploadPictureTaskDialog) : Observer<T> {
    override fun onChanged(value: T) {
        dialog.taskBean.isUpload = false
        if (dialog.onCloseCallback != null) dialog.onCloseCallback!!.invoke()
        dialog.dismiss()
    }

}

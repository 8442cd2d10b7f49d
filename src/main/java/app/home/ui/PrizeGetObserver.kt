package app.home.ui

import com.lannevel.poros.girl.business.home.view.UploadPictureTaskDialog
import u.q.p

class PrizeGetObserver<T> constructor(val dialog: UploadPictureTaskDialog) : p<T> {
    override fun a(o: T) {
        dialog.trackEventWithDefaults("cp_chat_prize_get_success_exposure")
        if (dialog.onCloseCallback != null) dialog.onCloseCallback?.invoke()
        dialog.dismiss()
    }

}

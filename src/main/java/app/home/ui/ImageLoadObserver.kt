package app.home.ui

import b.h.a.q.v.c.a0_2
import b.h.a.q.v.c.j
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.business.home.view.UploadPictureTaskDialog
import u.q.p
import u.x.u_2

class ImageLoadObserver<T> constructor(val dialog: UploadPictureTaskDialog) : p<T> {
    override fun a(o: T) {
        val path = o as String
        dialog.isFirstShow = !dialog.isFirstShow
        dialog.extraText = path
        b.k.a.a.a.Y(dialog.context).l(dialog.extraText)
            .T(j(), a0_2(u_2.o(8f)))
            .H(dialog.getBinding().imageIv)

        dialog.getBinding().operateIv.setImageResource(R.mipmap.icon_recover_original)
    }

}

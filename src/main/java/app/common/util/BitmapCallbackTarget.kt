package app.common.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * The callback runs only with a loaded bitmap. A failed load never reaches it.
 */
class BitmapCallbackTarget(private val callback: (Bitmap) -> Unit) : b.h.a.u.j.c<Bitmap>() {
    override fun b0(errorDrawable: Drawable?) {
        // ignored
    }

    override fun X(resource: Bitmap, transition: b.h.a.u.k.f<in Bitmap>?) {
        callback(resource)
    }
}

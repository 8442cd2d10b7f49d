/*
 * A Glide target that hands each loaded bitmap to the callback. It never displays anything and
 * ignores clearing.
 */
package app.common.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapCallbackTarget(private val callback: (Bitmap) -> Unit) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(errorDrawable: Drawable?) {
        // ignored
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        callback(resource)
    }
}

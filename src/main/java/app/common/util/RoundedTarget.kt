package app.common.util

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

/**
 * The corner radius of 8 is in pixels, so it does not scale with screen density.
 */
class RoundedTarget(private val context: Context, private val imageView: ImageView, target: ImageView) : b.h.a.u.j.b_2(target) {
    override fun b(resource: Bitmap?) {
        val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, resource)
        circularBitmapDrawable.cornerRadius = 8f
        imageView.setImageDrawable(circularBitmapDrawable)
    }
}

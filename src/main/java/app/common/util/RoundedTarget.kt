/*
 * A Glide bitmap target that draws each bitmap on the given ImageView as a rounded-corner drawable
 * instead of the plain bitmap.
 */
package app.common.util

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.request.target.BitmapImageViewTarget

class RoundedTarget(private val context: Context, private val imageView: ImageView, target: ImageView) : BitmapImageViewTarget(target) {
    override fun setResource(resource: Bitmap?) {
        val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, resource)
        // The radius is in pixels, so it looks smaller on denser screens.
        circularBitmapDrawable.cornerRadius = 8f
        imageView.setImageDrawable(circularBitmapDrawable)
    }
}

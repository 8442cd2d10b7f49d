/*
 * A Glide target that shows a loaded bitmap in one of two views. Bitmaps MediaUtils judges long go
 * to a subsampling view with quick scale, zoom and pan. All others go to the plain ImageView, and
 * the other view is hidden. It repeats CompleteCallbackTarget's display logic without any loading
 * callbacks. PictureImageEngine passes the same ImageView as both imageView and the Glide target.
 */
package app.common.util

import android.graphics.Bitmap
import android.graphics.PointF
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

class LongImageTarget(private val longImageView: SubsamplingScaleImageView, private val imageView: ImageView, target: ImageView) : ImageViewTarget<Bitmap>(target) {
    override fun setResource(bitmap: Bitmap?) {
        // Glide passes null when a load starts or is cleared. Those calls leave both views
        // unchanged, while the base class still puts placeholders on the target.
        if (bitmap != null) {
            val isLongImg = MediaUtils.isLongImg(bitmap.width, bitmap.height)
            longImageView.visibility = if (isLongImg) View.VISIBLE else View.GONE
            imageView.visibility = if (isLongImg) View.GONE else View.VISIBLE
            if (isLongImg) {
                // 加载长图
                longImageView.isQuickScaleEnabled = true
                longImageView.isZoomEnabled = true
                longImageView.isPanEnabled = true
                longImageView.setDoubleTapZoomDuration(100)
                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER)
                // The bitmap is shown from a freshly built ImageViewState each time.
                longImageView.setImage(ImageSource.bitmap(bitmap), ImageViewState(0f, PointF(0f, 0f), 0))
            } else {
                // 普通图片
                imageView.setImageBitmap(bitmap)
            }
        }
    }


  
}

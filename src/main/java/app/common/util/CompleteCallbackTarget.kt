/*
 * A Glide target for the picture library's preview screen. It shows the loading indicator when a
 * load starts and hides it on success or failure. A ready bitmap is judged by MediaUtils.isLongImg
 * and shown in exactly one of two views. Long bitmaps go to the zoomable subsampling view and the
 * rest go to the plain ImageView, with the other view hidden.
 */
package app.common.util

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

class CompleteCallbackTarget(private val callback: OnImageCompleteCallback, private val longImageView: SubsamplingScaleImageView, private val imageView: ImageView, target: ImageView) : ImageViewTarget<Bitmap>(target) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // When no transition takes over, the base class passes the bitmap to setResource below,
        // which already hides loading. The next call also covers the case where a transition does
        // the drawing.
        super.onResourceReady(resource, transition)
        callback.onHideLoading()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // setResource(null) only hides loading and leaves both visibilities as they were. The
        // error drawable then goes onto the Glide target view.
        setResource(null)
        view.setImageDrawable(errorDrawable)
        callback.onHideLoading()
    }


    override fun onLoadStarted(placeholder: Drawable?) {
        // setResource(null) hides loading, so onShowLoading has to come after it. In the opposite
        // order the indicator would end up hidden.
        setResource(null)
        view.setImageDrawable(placeholder)
        callback.onShowLoading()
    }

    override fun setResource(bitmap: Bitmap?) {
        callback.onHideLoading()
        // A null bitmap changes neither view; it only hides loading.
        if (bitmap != null) {
            val isLongImg = MediaUtils.isLongImg(bitmap.width, bitmap.height)
            longImageView.visibility = if (isLongImg) View.VISIBLE else View.GONE
            imageView.visibility = if (isLongImg) View.GONE else View.VISIBLE
            if (isLongImg) {
                // 加载长图
                longImageView.isQuickScaleEnabled = true
                longImageView.isZoomEnabled = true
                longImageView.isPanEnabled = true
                // Double-tap zoom animates over 100 milliseconds.
                longImageView.setDoubleTapZoomDuration(100)
                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER)
                longImageView.setImage(ImageSource.bitmap(bitmap), ImageViewState(0f, PointF(0f, 0f), 0))
            } else {
                // 普通图片
                imageView.setImageBitmap(bitmap)
            }
        }
    }
}

/*
 * Implements the picture library's ImageEngine with Glide through the app's GlideRequests. Each
 * method starts a new Glide request for the url. Folder covers and grid cells are downscaled
 * center crops with the library placeholder. Plain loads go straight into the ImageView. The
 * long-image loads decode a Bitmap and hand it to LongImageTarget or CompleteCallbackTarget, which
 * choose the view.
 */
package app.common.util

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lannevel.poros.girl.base.glide.module.GlideRequests
import com.luck.picture.lib.R
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * createGlideEngine builds a new engine on every call; callers may also share [instance].
 */
class PictureImageEngine : ImageEngine {

    fun loadAsGifImage(context: Context, url: String, imageView: ImageView) {
        // The cast relies on Glide.with returning the app's generated GlideRequests type.
        val requests = Glide.with(context) as GlideRequests
        requests.asGif().load(url)
            .into(imageView)
    }

    /**
     * 加载相册封面
     */
    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // override(180, 180) combined with sizeMultiplier(0.5f) below decodes at about 90 by 90
        // pixels.
        val options = (Glide.with(context) as GlideRequests).asBitmap().load(url).override(180, 180)
        val request = options.centerCrop().sizeMultiplier(0.5f)
            .apply(RequestOptions().placeholder(R.drawable.picture_image_placeholder))
        // RoundedTarget rounds the corners. The same ImageView is both the display view and the
        // target.
        request.into(RoundedTarget(context, imageView, imageView))
    }

    /**
     * 加载图片列表图片
     */
    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        val options = (Glide.with(context) as GlideRequests).asDrawable().load(url)
            .override(200, 200)
        // Grid cells are decoded at 200 by 200 with no size multiplier.
        options.centerCrop()
            .apply(RequestOptions().placeholder(R.drawable.picture_image_placeholder)).into(imageView)
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        (Glide.with(context) as GlideRequests).asDrawable().load(url).into(imageView)
    }

    fun loadImage(context: Context, url: String, imageView: ImageView, longImageView: SubsamplingScaleImageView) {
        val request = (Glide.with(context) as GlideRequests).asBitmap().load(url)
        request.into(LongImageTarget(longImageView, imageView, imageView))
    }


    override fun loadImage(context: Context, url: String, imageView: ImageView, longImageView: SubsamplingScaleImageView, callback: OnImageCompleteCallback) {
        val request = (Glide.with(context) as GlideRequests).asBitmap().load(url)
        // Passing imageView twice makes it both the plain display view and the Glide target, so
        // placeholders and error drawables land on it too.
        request.into(CompleteCallbackTarget(callback, longImageView, imageView, imageView))
    }


    
    companion object {
        fun createGlideEngine() = PictureImageEngine()

        /**
         * Starts null; createGlideEngine never assigns it.
         */
        var instance: PictureImageEngine? = null
    }
}

package app.common.util

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import app.image.glide.GlideRequestBuilder
import app.image.glide.GlideRequests
import com.luck.picture.lib.R
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * Instances come only from createGlideEngine, which builds a new engine on every call.
 */
class PictureImageEngine private constructor() : ImageEngine {

    override fun loadAsGifImage(context: Context, url: String, imageView: ImageView) {
        val requests = b.h.a.c.e(context) as GlideRequests
        ((requests.b(b.h.a.q.v.g.c::class.java).B_2(b.h.a.l.d) as GlideRequestBuilder<*>).K(url) as GlideRequestBuilder<*>)
            .H(imageView)
    }

    /**
     * 加载相册封面
     */
    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        val options = ((b.h.a.c.e(context) as GlideRequests).c().K(url) as GlideRequestBuilder<Bitmap>).Q(180, 180)
        val request = (options.x(b.h.a.q.v.c.n.c, b.h.a.q.v.c.j()) as GlideRequestBuilder<Bitmap>).S(0.5f)
            .M(b.h.a.u.f().o(R.drawable.picture_image_placeholder))
        // RoundedTarget receives the same imageView twice, so the rounded result lands in the view
        // passed in.
        request.G(RoundedTarget(context, imageView, imageView), null, request, b.h.a.w.e.a)
    }

    /**
     * 加载图片列表图片
     */
    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        val options = (((b.h.a.c.e(context) as GlideRequests).d() as GlideRequestBuilder<*>).K(url) as GlideRequestBuilder<*>)
            .Q(200, 200)
        (options.x(b.h.a.q.v.c.n.c, b.h.a.q.v.c.j()) as GlideRequestBuilder<*>)
            .M(b.h.a.u.f().o(R.drawable.picture_image_placeholder)).H(imageView)
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        ((b.h.a.c.e(context) as GlideRequests).d().J(url) as GlideRequestBuilder<*>).H(imageView)
    }

    /**
     * Both views get their visibility set once the bitmap arrives. Only one of longImageView or
     * imageView stays visible, so both must be in the layout.
     */
    override fun loadImage(context: Context, url: String, imageView: ImageView, longImageView: SubsamplingScaleImageView) {
        val request = (b.h.a.c.e(context) as GlideRequests).c().K(url) as GlideRequestBuilder<Bitmap>
        request.G(LongImageTarget(longImageView, imageView, imageView), null, request, b.h.a.w.e.a)
    }


    /**
     * Same as the overload above, except that CompleteCallbackTarget also reports loading start
     * and end to callback.
     */
    override fun loadImage(context: Context, url: String, imageView: ImageView, longImageView: SubsamplingScaleImageView, callback: OnImageCompleteCallback) {
        val request = (b.h.a.c.e(context) as GlideRequests).c().K(url) as GlideRequestBuilder<Bitmap>
        request.G(CompleteCallbackTarget(callback, longImageView, imageView, imageView), null, request, b.h.a.w.e.a)
    }


    
    companion object {
        fun createGlideEngine() = PictureImageEngine()

        private var instance: PictureImageEngine? = null
    }
}

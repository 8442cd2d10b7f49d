/*
 * Configures Glide once for the whole app when Glide builds itself. It reads and logs the system
 * memory state, then sets 300 ms fade-in transitions for bitmap and drawable loads. It fixes the
 * sizes of the memory cache and bitmap pool, and makes default requests skip the memory cache when
 * the system reports low memory. The memory reading has to come first, because its lowMemory flag
 * feeds the default request options.
 */
package com.lannevel.poros.girl.base.glide.module

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.BitmapTransitionFactory
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

@GlideModule
class GlidePerformanceModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 获取内存信息
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE)
        val memoryInfo = ActivityManager.MemoryInfo()
        // If the service is missing or of another type, memoryInfo keeps its defaults, so
        // lowMemory stays false and the memory cache stays on.
        if (activityManager != null && activityManager is ActivityManager) {
            activityManager.getMemoryInfo(memoryInfo)
            // shr 20 turns bytes into megabytes, e.g. 2147483648 shr 20 = 2048.
            LogUtils.i("系统剩余内存=>${memoryInfo.availMem shr 20}m\n" +
                    "系统是否处于低内存运行=>${memoryInfo.lowMemory}\n" +
                    "当系统剩余内存低于${memoryInfo.threshold shr 20}m 时就看成低内存运行")
        }

        // 设置默认过渡动画
        val bitmapOptions = BitmapTransitionOptions()
        // With cross-fade off, the old drawable is not faded out while the new image fades in over
        // 300 ms.
        bitmapOptions.transition(BitmapTransitionFactory(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build()))
        builder.setDefaultTransitionOptions(Bitmap::class.java, bitmapOptions)
        val drawableOptions = DrawableTransitionOptions()
        drawableOptions.transition(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build())
        builder.setDefaultTransitionOptions(Drawable::class.java, drawableOptions)
        // 低内存时跳过内存缓存
        val requestOptions: RequestOptions = RequestOptions().skipMemoryCache(memoryInfo.lowMemory)

        // 设置缓存
        builder.setMemoryCache(LruResourceCache(1024 * 1024 * 20L))
        // The sizes are fixed byte counts: 1024 * 1024 * 30 = 31457280 (30 MiB) for the bitmap
        // pool and 20 MiB for the resource cache, whatever the device's memory.
        builder.setBitmapPool(LruBitmapPool(1024 * 1024 * 30L))
        // The skip flag is read only here, at setup, so later changes in system memory don't
        // change it.
        builder.setDefaultRequestOptions(requestOptions)

    }
}

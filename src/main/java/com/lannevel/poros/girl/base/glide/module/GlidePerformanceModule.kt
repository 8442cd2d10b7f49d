package com.lannevel.poros.girl.base.glide.module

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import b.g.a.c.g
import b.h.a.d
import b.h.a.q.t.c0.j
import b.h.a.q.t.d0.h
import b.h.a.s.a
import b.h.a.u.f
import b.h.a.u.k.b_2
import b.h.a.u.k.c

class GlidePerformanceModule : a() {

    override fun a(context: Context, builder: d) {
        // 获取内存信息
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE)
        // If the service is not an ActivityManager, memoryInfo keeps its defaults, so lowMemory
        // stays false below.
        val memoryInfo = ActivityManager.MemoryInfo()
        if (activityManager != null && activityManager is ActivityManager) {
            activityManager.getMemoryInfo(memoryInfo)
            // shr 20 turns bytes into MiB, e.g. 2147483648 shr 20 = 2048.
            g.e(4, g.d.a(), "系统剩余内存=>${memoryInfo.availMem shr 20}m\n" +
                    "系统是否处于低内存运行=>${memoryInfo.lowMemory}\n" +
                    "当系统剩余内存低于${memoryInfo.threshold shr 20}m 时就看成低内存运行")
        }

        // 设置默认过渡动画
        val bitmapOptions = b.h.a.q.v.c.g()
        bitmapOptions.c = b_2(c(300, false))
        builder.a.put(Bitmap::class.java, bitmapOptions)
        val drawableOptions = b.h.a.q.v.e.c()
        drawableOptions.c = c(300, false)
        builder.a.put(Drawable::class.java, drawableOptions)
        // 低内存时跳过内存缓存
        val requestOptions: f = f().u(memoryInfo.lowMemory)

        // 设置缓存
        builder.f = h(1024 * 1024 * 20)
        // 1024 * 1024 * 30 = 31457280 bytes (30 MiB).
        builder.d = j(1024 * 1024 * 30)
        builder.m = b.h.a.e(builder, requestOptions)

    }
}

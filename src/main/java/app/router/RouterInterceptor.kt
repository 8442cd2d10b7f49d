/*
 * Gates ARouter navigation on a stored login. Every path except the webview is checked for a user
 * id in the cached USER_INFO. Without one, the app opens the login page and interrupts the
 * requested navigation; the login path itself always passes.
 */
package app.router

import android.content.Context
import android.content.Intent
import app.common.util.KvCache
import app.device.Logger
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.lannevel.poros.girl.entity.PorosUserInfo

@Interceptor(priority = 99)
class RouterInterceptor : IInterceptor {
    override fun init(context: Context?) {
        Logger.printWithTag("RouterIInterceptor", "ARouter拦截器初始化")
    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        Logger.printWithTag("RouterIInterceptor", "ARouter拦截器执行拦截，URL= ${postcard.path}")
        if ("/poros_girl/webview" == postcard.path) {
            callback.onContinue(postcard)
            return
        }
        val user =
            KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)
        // A missing cached user and a null user_id both count as an empty id, meaning not logged
        // in.
        val userId = user?.user_id ?: ""
        // 未登录时跳转登录页
        if (userId.isEmpty() && ("/poros_girl/login" != postcard.path)) {
            // CLEAR_TASK together with NEW_TASK starts login in a fresh task and drops the
            // existing back stack.
            ARouter.getInstance()
                .build("/poros_girl/login")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation()
            // The original navigation ends here instead of waiting for ARouter's timeout.
            callback.onInterrupt(IllegalStateException("未登录，已转到登录页: ${postcard.path}"))
        } else {
            callback.onContinue(postcard)
        }
    }
}

/*
 * Ends the session when a login-expired value arrives: shows a toast, drops the cached user info,
 * logs out of the NIM auth service, then opens the login route and finishes the activity.
 */
package app.main.listeners

import android.content.Intent
import app.common.util.KvCache
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.PorosGirlApp
import com.lannevel.poros.girl.business.MainActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import app.PorosAppViewModel
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter

class LoginExpiredConsumer<T>(private val activity: MainActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // Detaching first keeps further emissions from rerunning this logout for the same
        // activity.
        PorosGirlApp.getInstance().getViewModel(PorosAppViewModel::class.java).loginExpired
            .removeObservers(activity)
        ToastUtils.showShort("登录失效，请重新登录")
        KvCache.remove("USER_INFO")
        NIMClient.getService(AuthService::class.java).logout()
        // CLEAR_TASK with NEW_TASK empties the back stack, so Back cannot return here.
        ARouter.getInstance().build("/poros_girl/login")
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .navigation()
        activity.finish()
    }
}

/*
 * Runs when login data arrives. It caches the user info, starts the instant-messaging login, and
 * requests app config on the main thread when the cached token is non-empty. It then fetches the
 * guide and initializes Umeng analytics only if the protocol was accepted. Finally it leaves the
 * login screen for the main page or the newcomer guide, depending on fill_in_info.
 */
package app.login.callback

import android.content.Intent
import androidx.lifecycle.Observer
import app.analytics2.AnalyticsUtils.getPoros
import app.chat.audio.LoginCallback
import app.chat.audio.LoginInfoHelper
import app.common.util.ConfigRequestCallback
import app.common.util.GuideManager
import app.common.util.KvCache
import app.device.ChannelUtils
import app.device.Logger
import app.network.HttpClient
import app.network.endpoints.ApiUrls
import com.alibaba.android.arouter.launcher.ARouter
import com.lannevel.poros.girl.PorosGirlApp
import com.lannevel.poros.girl.business.MainActivity
import com.lannevel.poros.girl.business.login.LoginActivity
import com.lannevel.poros.girl.entity.LoginBean
import com.lannevel.poros.girl.entity.PorosUserInfo
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.umeng.commonsdk.UMConfigure
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class LoginSuccessCallback<T>(val activity: LoginActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val loginBean = t as LoginBean
        // The token read below comes from this cached copy, not directly from loginBean.
        KvCache.putParcelable("USER_INFO", loginBean.user_info)
        val loginInfo = LoginInfoHelper.getLoginInfo()
        // The login result is handled by LoginCallback rather than awaited here.
        NIMClient.getService(AuthService::class.java).login(loginInfo).setCallback(LoginCallback())
        val info = KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)
        // A missing user info or token yields an empty string, which skips the config request.
        val token = info?.token ?: ""
        if (token.isNotEmpty()) {
            HttpClient.newRequest(ApiUrls.getConfigUrl).getPoros()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ConfigRequestCallback())
        }
        GuideManager.fetchGuide()
        // AGREE_PROTOCOL is set when the user agrees in the start page's protocol dialog.
        if (KvCache.getBoolean("AGREE_PROTOCOL", false)) {
            Logger.printWithTag("CrashUtil", "初始化友盟~")
            UMConfigure.init(
                PorosGirlApp.instance,
                "YOUR_UMENG_APP_KEY",
                ChannelUtils.getChannel(PorosGirlApp.instance),
                UMConfigure.DEVICE_TYPE_PHONE,
                ""
            )
            UMConfigure.setLogEnabled(false)
        }
        // A null user_info or a false flag sends the user to the newcomer guide route instead.
        if (loginBean.user_info?.fill_in_info == true) {
            activity.startActivity(Intent(activity, MainActivity::class.java))
        } else {
            ARouter.getInstance().build("/poros_girl/newcomer_guide").navigation()
        }
        // The login activity is finished after either destination has been started.
        activity.finish()
    }
}

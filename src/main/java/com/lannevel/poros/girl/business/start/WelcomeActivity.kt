/*
 * Splash screen that first waits for privacy consent and then, after a one-second delay, either
 * sends the user to login or checks the saved session. Before any request is made, `onCreate`
 * observes the login data of LoginViewModel through LoginCheckListener and the app-wide API config
 * through SplashObserver. The requests fired in `start()` are the ones that feed those observed
 * sources. On Android O and later it registers the default notification channel. The one Handler
 * is shared by `start()` and `onDestroy()`, so a pending check is dropped if the page is destroyed
 * first.
 */
package com.lannevel.poros.girl.business.start

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.PorosAppViewModel
import app.base.ui.BaseActivity
import app.common.util.ConfigRequestCallback
import app.common.util.GuideManager
import app.common.util.KvCache
import app.common.util.NotificationChannels
import app.login.LoginResultCallback
import app.login.LoginViewModel
import app.network.endpoints.ApiUrls
import app.start.LoginCheckListener
import app.start.SplashObserver
import app.analytics2.AnalyticsUtils.getPoros
import com.alibaba.android.arouter.launcher.ARouter
import com.lannevel.poros.girl.PorosGirlApp
import com.lannevel.poros.girl.databinding.ActivityWelcomeBinding
import com.lannevel.poros.girl.entity.PorosUserInfo
import com.lannevel.poros.girl.widgets.ProtocolDialog
import app.network.HttpClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class WelcomeActivity : BaseActivity<ActivityWelcomeBinding>() {

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * This is the view model whose `loginData` is observed in `onCreate`, and it is also passed to
     * LoginResultCallback in `start()`.
     */
    private val splashViewModel: LoginViewModel by lazy {
        getViewModel(LoginViewModel::class.java)
    }

    private val handler = Handler(Looper.getMainLooper())
    private val protocolDialog by lazy { ProtocolDialog(this) }

    override fun getPageName(): String = "cp_splash_page"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        splashViewModel.loginData.observe(this, LoginCheckListener(this))

        PorosGirlApp.getInstance()
            .getViewModel(PorosAppViewModel::class.java)
            .apiConfig.observe(this, SplashObserver(this))

        // `createNotificationChannel` only exists from API 26, which is why the version check is
        // needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                PorosGirlApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(NotificationChannels.defaultChannel)
        }

        // The privacy consent comes first; declining leaves the app (ProtocolDialog).
        if (KvCache.getBoolean("AGREE_PROTOCOL", false)) {
            start()
        } else {
            // Consent is saved before `start()` runs, so the dialog is skipped on later launches.
            protocolDialog.agreeCallBack = {
                KvCache.putValue("AGREE_PROTOCOL", true)
                start()
            }
            protocolDialog.showPopupWindow()
        }
    }

    private fun start() {
        // The 1000 ms delay keeps the splash visible before routing happens.
        handler.postDelayed({
            // Having no saved user info means there is no session, so the app goes straight to
            // login and closes the splash.
            if (KvCache.getParcelable(
                    "USER_INFO",
                    PorosUserInfo::class.java
                ) == null
            ) {
                ARouter.getInstance().build("/poros_girl/login").navigation()
                finish()
            } else {
                val currentUser = KvCache.getParcelable(
                    "USER_INFO", PorosUserInfo::class.java
                )
                // A user with a null or empty token skips the config request but still fetches the
                // guide and the login status.
                val token = currentUser?.token ?: ""
                if (token.isNotEmpty()) {
                    HttpClient.newRequest(ApiUrls.CONFIG).getPoros()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ConfigRequestCallback())
                }
                GuideManager.fetchGuide()
                // The login status response goes to LoginResultCallback together with
                // `splashViewModel`, whose `loginData` is what LoginCheckListener observes.
                HttpClient.newRequest(ApiUrls.LOGIN_STATUS).getPoros()
                    .subscribe(LoginResultCallback(splashViewModel))
            }
        }, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending post, including the delayed routing check, so it
        // cannot navigate from a destroyed activity.
        handler.removeCallbacksAndMessages(null)
    }

    override fun isAutowireEnabled(): Boolean = false

}

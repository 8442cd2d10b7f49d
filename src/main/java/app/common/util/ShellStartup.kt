package app.common.util

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import app.PorosAppViewModel
import appkit.AppStateTracker
import com.igexin.sdk.PushManager
import com.lannevel.poros.girl.PorosGirlApp
import com.lannevel.poros.girl.business.MainActivity
import com.lannevel.poros.girl.entity.PorosUserInfo
import com.lannevel.poros.girl.service.MessageIntentService
import java.lang.ref.WeakReference
import unnamed.BehaviorTrackLambda

/**
 * What the app shell starts with the application (PorosGirlApp.onCreate): the page tracking the
 * red envelope floats by and the push client (the heartbeat is scheduled by ConfigRequestCallback).
 */
object ShellStartup : Application.ActivityLifecycleCallbacks {

    fun start(app: PorosGirlApp) {
        AppStateTracker.register(app)
        app.registerActivityLifecycleCallbacks(this)
        // 去回复 in the wait-reply popup opens the message tab.
        RedEnvelopeRegistry.dismissCallback = {
            app.getViewModel(PorosAppViewModel::class.java).switchTabLiveData.value = 0
            RedEnvelopeRegistry.activityRef?.get()?.let {
                if (it !is MainActivity) {
                    it.startActivity(Intent(it, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                }
            }
        }
        PushManager.getInstance().initialize(app)
        PushManager.getInstance().registerPushIntentService(app, MessageIntentService::class.java)
    }

    /**
     * The shown page becomes the current one; with a user logged in, the red-envelope task is
     * (re)started, which shows the envelope on this page.
     */
    override fun onActivityResumed(activity: Activity) {
        RedEnvelopeRegistry.activityRef = WeakReference(activity)
        if (KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java) != null) {
            BehaviorTrackLambda.START.invoke()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

package com.lannevel.poros.girl

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.chat.audio.LoginInfoHelper
import app.common.util.KvCache
import backend.Accounts
import backend.BackendServer
import com.google.gson.Gson
import com.lannevel.poros.girl.business.MainActivity
import com.lannevel.poros.girl.entity.PorosUserInfo
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import java.time.Duration
import com.lannevel.poros.girl.business.start.WelcomeActivity
import com.lannevel.poros.girl.widgets.ProtocolDialog
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Drives the app as a person would: follows each started activity, idling the main looper. */
object AppDriver {
    /** Lets time pass on the main looper (and background work post back) until [done] holds. */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** The next activity the app starts, which must be [cls]; it is created and resumed. */
    fun <T : Activity> next(cls: Class<T>, timeoutMs: Long = 10_000): T {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        idleUntil(timeoutMs) { intent = app.nextStartedActivity; intent != null }
        check(intent!!.component?.className == cls.name) { "started ${intent!!.component?.className}, not ${cls.name}" }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The privacy consent dialog the welcome page shows on a first run. */
    fun consentDialog(welcome: WelcomeActivity): ProtocolDialog {
        val field = WelcomeActivity::class.java.getDeclaredField("protocolDialog\$delegate")
        field.isAccessible = true
        return (field.get(welcome) as Lazy<*>).value as ProtocolDialog
    }

    /**
     * A user who signed in before (consent given, user cached, IM logged in, as the login page
     * leaves them); [filled] says whether the newcomer guide is done.
     */
    fun returningUser(server: BackendServer, filled: Boolean = true): Accounts.User {
        val user = server.accounts.login(1, "openid-" + System.nanoTime())
        user.info.addProperty("fill_in_info", filled)
        KvCache.putValue("AGREE_PROTOCOL", true)
        KvCache.putParcelable("USER_INFO", Gson().fromJson(user.info, PorosUserInfo::class.java))
        NIMClient.getService(AuthService::class.java).login(LoginInfoHelper.getLoginInfo())
        return user
    }

    /** The app started from its launcher by a returning user, on the main page. */
    fun mainPage(server: BackendServer): MainActivity {
        returningUser(server)
        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        return next(MainActivity::class.java)
    }
}

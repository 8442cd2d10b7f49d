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

    /** Clicks [view] as a person would, past the app's 800 ms double-tap guard (TimeState). */
    fun click(view: android.view.View) {
        app.common.util.TimeState.timestamp = 0
        check(view.performClick()) { "nothing handles the click" }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lays [view] out 1080 px wide and [height] px high, so that a list's rows exist. */
    fun layOut(view: android.view.View, height: Int) {
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(height, android.view.View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, height)
    }

    /** The content of the popup (BasePopup dialog) shown last, laid out at screen size so its lists fill. */
    fun popup(): android.view.View {
        val content = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        content.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST))
        content.layout(0, 0, 1080, content.measuredHeight)
        return content
    }

    /** The text of the last toast shown (utilcode's ToastUtils puts it in a view of the toast). */
    fun lastToast(): String? {
        fun find(v: android.view.View?): String? = when (v) {
            is android.widget.TextView -> v.text.toString()
            is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
            ?: find(org.robolectric.shadows.ShadowToast.getLatestToast()?.view)
    }

    /** Clicks the view showing [text] under [root] (or its clickable parent), once it is laid out. */
    fun tap(root: android.view.View, text: String) {
        fun find(v: android.view.View): android.view.View? = when {
            v is android.widget.TextView && v.text.toString() == text -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var view: android.view.View? = null
        idleUntil { view = find(root); view != null }
        while (!view!!.hasOnClickListeners()) view = view!!.parent as android.view.View
        click(view!!)
    }

    /** The privacy consent dialog the welcome page shows on a first run. */
    fun consentDialog(welcome: WelcomeActivity): ProtocolDialog {
        val field = WelcomeActivity::class.java.getDeclaredField("protocolDialog\$delegate")
        field.isAccessible = true
        return (field.get(welcome) as Lazy<*>).value as ProtocolDialog
    }

    /**
     * A user who signed in before (consent given, user cached, IM logged in, as the login page
     * leaves them); [filled] says whether the newcomer guide is done; [im] whether the IM login
     * is made now.
     */
    fun returningUser(server: BackendServer, filled: Boolean = true, im: Boolean = true): Accounts.User {
        val user = server.accounts.login(1, "openid-" + System.nanoTime())
        user.info.addProperty("fill_in_info", filled)
        KvCache.putValue("AGREE_PROTOCOL", true)
        KvCache.putParcelable("USER_INFO", Gson().fromJson(user.info, PorosUserInfo::class.java))
        if (im) imLogin()
        return user
    }

    fun imLogin() {
        NIMClient.getService(AuthService::class.java).login(LoginInfoHelper.getLoginInfo())
    }

    /** The app started from its launcher by a returning user, on the main page; [setUp] runs first with the user. */
    fun mainPage(server: BackendServer, setUp: (Accounts.User) -> Unit = {}): MainActivity {
        setUp(returningUser(server))
        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        return next(MainActivity::class.java)
    }
}

/**
 * The backend stand-in for one test: started, with the app pointed at it, before; stopped after.
 * [beforePointing] runs once it has started, before the app (already running) can reach it.
 */
class BackendRule(private val beforePointing: (BackendServer) -> Unit = {}) : org.junit.rules.ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        server = BackendServer.start().also(beforePointing).pointApp()
    }

    override fun after() = server.stop()
}

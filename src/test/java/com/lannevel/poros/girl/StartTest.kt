/*
 * Checks how the app starts and routes: the consent dialog on a fresh install, with agreeing or
 * declining it, and a returning user reaching the main page, or login when the token has expired.
 * It also covers deep links and ARouter routes that need a logged-in user. Each test builds
 * activities directly with Robolectric against BackendRule's server and follows the next started
 * activity. exitStatusOf lets the decline test watch the process exit without the test JVM ending.
 */
package com.lannevel.poros.girl

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.common.util.KvCache
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.lannevel.poros.girl.business.router.SchemeFilterActivity
import com.lannevel.poros.girl.business.user.EditNameActivity
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.robolectric.RuntimeEnvironment
import com.lannevel.poros.girl.business.login.LoginActivity
import com.lannevel.poros.girl.business.start.WelcomeActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val backend = BackendRule()
    private val server get() = backend.server

    @Test
    fun freshInstallAsksConsentThenReachesLogin() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // Idles the main looper so the dialog is showing by the time it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = AppDriver.consentDialog(welcome)
        assertTrue(dialog.isShowing)

        dialog.mBinding.agree.performClick()
        AppDriver.next(LoginActivity::class.java)
        // The welcome screen must close itself once login has started.
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun returningUserReachesMainPage() {
        val main = AppDriver.mainPage(server)
        assertTrue(main.binding.tabLayout.tabCount == 3)
    }

    @Test
    fun decliningConsentLeavesTheApp() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // Cancel is expected to end the process with status 0. The exit is stopped, so the JVM
        // keeps running.
        val exitStatus = exitStatusOf { AppDriver.consentDialog(welcome).mBinding.cancel.performClick() }
        assertEquals(0, exitStatus)
        assertTrue(welcome.isFinishing)
        // Declining must leave consent unstored, and no activity may be started.
        assertFalse(KvCache.getBoolean("AGREE_PROTOCOL", false))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun returningUserWithExpiredTokenReachesLogin() {
        val user = AppDriver.returningUser(server)
        // The token stays in the app's store but the server now refuses it, so start-up must end
        // on login.
        server.accounts.expire(user.token())
        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        AppDriver.next(LoginActivity::class.java)
    }

    @Test
    fun deepLinkOpensItsScreenWithExtras() {
        AppDriver.returningUser(server)
        // The query's name value must reach EditNameActivity as the preset text. A returning user
        // is set up first so that the guarded route goes through.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("porosgirl://app/poros_girl/edit_name?name=Lily"))
        val filter = Robolectric.buildActivity(SchemeFilterActivity::class.java, link).setup().get()
        val edit = AppDriver.next(EditNameActivity::class.java)
        assertEquals("Lily", edit.binding.etName.text.toString())
        AppDriver.idleUntil { filter.isFinishing }
    }

    @Test
    fun deepLinkGoingNowhereClosesItsPage() {
        // No user is logged in here, so the guarded route is refused: the filter page closes
        // within 3 s and login opens.
        val guarded = Intent(Intent.ACTION_VIEW, Uri.parse("porosgirl://app/poros_girl/edit_name?name=Lily"))
        val stopped = Robolectric.buildActivity(SchemeFilterActivity::class.java, guarded).setup().get()
        AppDriver.idleUntil(3_000) { stopped.isFinishing }
        AppDriver.next(LoginActivity::class.java)

        // A path with no route must close the filter page too.
        val unknown = Intent(Intent.ACTION_VIEW, Uri.parse("porosgirl://app/poros_girl/nowhere"))
        val lost = Robolectric.buildActivity(SchemeFilterActivity::class.java, unknown).setup().get()
        AppDriver.idleUntil(3_000) { lost.isFinishing }
    }

    @Test
    fun guardedRouteWithoutUserEndsAtOnceOnLogin() {
        val interrupted = AtomicBoolean()
        // Navigates to settings with no user; onInterrupt flags that the navigation was stopped.
        ARouter.getInstance().build("/poros_girl/setting").navigation(RuntimeEnvironment.getApplication(), object : NavCallback() {
            override fun onArrival(postcard: Postcard) {}
            override fun onInterrupt(postcard: Postcard) = interrupted.set(true)
        })
        AppDriver.idleUntil(3_000) { interrupted.get() }
        AppDriver.next(LoginActivity::class.java)
    }

    /** Runs [action], which must end the process; the exit is stopped and its status returned. */
    private fun exitStatusOf(action: () -> Unit): Int? {
        var status: Int? = null
        // checkPermission is emptied so every other check passes, including the one for removing
        // the manager in finally. checkExit records the code and throws, which stops System.exit
        // from ending the JVM.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(code: Int) {
                status = code
                throw SecurityException("exit $code")
            }
        })
        // The SecurityException from checkExit unwinds out of action and is swallowed here. status
        // stays null if action never tried to exit.
        try {
            action()
        } catch (e: SecurityException) {
        } finally {
            System.setSecurityManager(null)
        }
        return status
    }
}

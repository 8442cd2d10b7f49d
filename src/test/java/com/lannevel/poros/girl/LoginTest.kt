package com.lannevel.poros.girl

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import app.PorosAppViewModel
import app.common.util.KvCache
import com.alibaba.android.arouter.launcher.ARouter
import backend.LoginRoutes
import com.lannevel.poros.girl.business.MainActivity
import com.lannevel.poros.girl.business.guide.NewComerGuideActivity
import com.lannevel.poros.girl.business.login.LoginActivity
import com.lannevel.poros.girl.business.start.WelcomeActivity
import com.lannevel.poros.girl.entity.PorosUserInfo
import com.lannevel.poros.girl.wxapi.WXEntryActivity
import com.netease.nimlib.sdk.NIMClient
import com.tencent.open.agent.AgentActivity
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Umeng's classes carry no stack map frames, which the JVM's verifier requires: instrumenting them
// lets Robolectric compute the frames (Android's runtime needs none).
@Config(instrumentedPackages = ["com.umeng"])
class LoginTest {
    @get:Rule val backend = BackendRule()
    private val server get() = backend.server
    private val app get() = RuntimeEnvironment.getApplication()

    /** The login page, reached from the launcher by someone who agreed to the consent but never signed in. */
    private fun loginPage(): LoginActivity {
        KvCache.putValue("AGREE_PROTOCOL", true)
        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        return AppDriver.next(LoginActivity::class.java)
    }

    /** Installs the sign-in client app [pkg] (WeChat or QQ) on the phone. */
    private fun install(pkg: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        versionName = "8.9.0"
        applicationInfo = ApplicationInfo().apply { packageName = pkg }
    })

    /** The login page is gone; the server's user is cached with its token and the IM logged in as them. */
    private fun assertSignedIn(login: LoginActivity) {
        val cached = KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)!!
        assertEquals(server.accounts.byId(cached.user_id)!!.token(), cached.token)
        AppDriver.idleUntil { NIMClient.getCurrentAccount() == cached.im_account }
        assertTrue(login.isFinishing)
    }

    /** A new user signs in with WeChat (privacy box ticked), through its page to the newcomer guide. */
    private fun weChatSignIn(): LoginActivity {
        install("com.tencent.mm")
        val login = loginPage()
        login.binding.cbPrivacyPolicy.isChecked = true
        AppDriver.click(login.binding.loginByWechat)
        AppDriver.next(WXEntryActivity::class.java)
        AppDriver.next(NewComerGuideActivity::class.java)
        return login
    }

    @Test
    fun untickedPrivacyBoxRefusesSignIn() {
        install("com.tencent.mm")
        val login = loginPage()
        AppDriver.click(login.binding.loginByWechat)
        assertEquals("同意用户协议及隐私政策后，才可以登录注册哦~", AppDriver.lastToast())
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(login.isFinishing)
    }

    @Test
    fun weChatSignInTakesNewUserToGuide() {
        assertSignedIn(weChatSignIn())
    }

    @Test
    fun loginPageOpenedLaterDoesNotResendUsedWeChatCode() {
        weChatSignIn()
        // signed out later (as LoginExpiredConsumer does), the login page opens again in the same process
        ARouter.getInstance().build("/poros_girl/login").navigation()
        AppDriver.next(LoginActivity::class.java)
        // no "code already used" refusal comes
        val refusal = "微信授权码已被使用，请重新授权"
        runCatching { AppDriver.idleUntil(1_500) { AppDriver.lastToast() == refusal } }
        assertNotEquals(refusal, AppDriver.lastToast())
    }

    @Test
    fun qqSignInTakesRegisteredUserToMainPage() {
        install("com.tencent.mobileqq")
        val login = loginPage()
        login.binding.cbPrivacyPolicy.isChecked = true
        AppDriver.click(login.binding.loginByQq)
        val qq = AppDriver.next(AgentActivity::class.java)
        val answer = shadowOf(qq).resultIntent
        // the QQ account is that of a user who finished the newcomer guide
        val openid = JSONObject(answer.getStringExtra("key_response")!!).getString("openid")
        server.accounts.login(1, openid).info.addProperty("fill_in_info", true)
        shadowOf(login).receiveResult(qq.intent, shadowOf(qq).resultCode, answer)
        AppDriver.next(MainActivity::class.java)
        assertSignedIn(login)
    }

    @Test
    fun refusedSignInShowsServerMessage() {
        val login = loginPage()
        // WeChat hands back a code the server does not accept
        PorosGirlApp.getInstance().getViewModel(PorosAppViewModel::class.java).tokenData.value = "forged-code"
        AppDriver.idleUntil { AppDriver.lastToast() == "无效的微信授权码" }
        assertFalse(login.isFinishing)
        assertNull(KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java))
    }

    @Test
    fun forcedUpdateDownloadsPackageAndStartsInstaller() {
        val apk = ByteArray(300_000) { it.toByte() }
        LoginRoutes.publish(server, "cpquan", "2.0.0", "force", "修复了一些问题", apk)
        loginPage()
        AppDriver.idleUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        val dialog = AppDriver.popup()
        assertEquals("修复了一些问题", dialog.requireViewById<TextView>(R.id.content).text.toString())
        assertEquals(View.GONE, dialog.requireViewById<View>(R.id.tv_cancel).visibility)

        AppDriver.click(dialog.requireViewById(R.id.tv_confirm))
        var installer: Intent? = null
        AppDriver.idleUntil { installer = shadowOf(app).nextStartedActivity; installer != null }
        assertEquals(Intent.ACTION_VIEW, installer!!.action)
        assertEquals("application/vnd.android.package-archive", installer!!.type)
        assertEquals(100, dialog.requireViewById<ProgressBar>(R.id.progress).progress)
        val file = File(app.externalCacheDir, "download/latest_release.apk")
        assertArrayEquals(apk, file.readBytes())
        assertEquals(FileProvider.getUriForFile(app, "com.lannevel.poros.girl.TTFileProvider", file), installer!!.data)
    }

    @Test
    fun optionalUpdateCanBeCancelled() {
        LoginRoutes.publish(server, "cpquan", "2.0.1", "normal", "新功能", ByteArray(16))
        loginPage()
        AppDriver.idleUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        AppDriver.click(AppDriver.popup().requireViewById(R.id.tv_cancel))
        AppDriver.idleUntil { !shadowOf(app).latestPopupWindow.isShowing }
        assertNull(shadowOf(app).nextStartedActivity)
    }
}

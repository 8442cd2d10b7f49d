/*
 * Drives the settings screen under Robolectric against the test backend from BackendRule. Each
 * test reaches SettingActivity through settings(), by way of the main page's third tab. The
 * web-page tests go one step further through page(), which opens WebViewActivity from a settings
 * row and takes its rendering WebView. Nothing renders pages, so the tests call that view's
 * WebViewClient, WebChromeClient and JavaScript interface by hand through shadows. They then check
 * the progress bar, title, started intents, fetched bodies and toasts. The logout test checks what
 * the app wipes from KvCache, MMKV and the chat SDK.
 */
package com.lannevel.poros.girl

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import app.common.util.KvCache
import app.home.withdraw.HomeMeFragment
import app.module.shared.core.util.JsBridge
import backend.BackendServer
import com.lannevel.poros.girl.business.WebViewActivity
import com.lannevel.poros.girl.business.login.LoginActivity
import com.lannevel.poros.girl.business.setting.SettingActivity
import com.netease.nimlib.sdk.NIMClient
import com.lannevel.poros.girl.entity.PorosUserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    @get:Rule val backend = BackendRule()
    /**
     * A getter over the rule, not a stored copy, so each use reads the server from the rule.
     */
    private val server get() = backend.server

    private fun settings(): SettingActivity {
        val main = AppDriver.mainPage(server)
        // Tab index 2 holds HomeMeFragment, and selecting it is not enough on its own. The next
        // line idles until that fragment is resumed before its binding is touched.
        main.binding.tabLayout.getTabAt(2)!!.select()
        AppDriver.idleUntil { main.supportFragmentManager.fragments.any { it is HomeMeFragment && it.isResumed } }
        // first() would throw with no HomeMeFragment present, but the wait above has already seen
        // one resumed.
        val me = main.supportFragmentManager.fragments.first { it is HomeMeFragment } as HomeMeFragment
        AppDriver.click(me.binding!!.setting)
        return AppDriver.next(SettingActivity::class.java)
    }

    /** The web page opened from the settings row, and the system web view that renders it. */
    private fun page(row: (SettingActivity) -> View): Pair<WebViewActivity, android.webkit.WebView> {
        val settings = settings()
        AppDriver.click(row(settings))
        val page = AppDriver.next(WebViewActivity::class.java)
        // The binding's webview is a container. The WebView that loads pages is its first child,
        // and the shadow calls in the tests need that exact object.
        return page to page.binding.webview.getChildAt(0) as android.webkit.WebView
    }

    @Test
    fun settingsShowChannelAndVersionCode() {
        val settings = settings()
        val app = RuntimeEnvironment.getApplication()
        // versionCode is deprecated, but it is the value the screen is expected to print. The
        // expected text is read from the package manager instead of written in.
        @Suppress("DEPRECATION")
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionCode
        assertEquals("official", settings.binding.channelTv.text.toString())
        assertEquals(version.toString(), settings.binding.versionTv.text.toString())
    }

    @Test
    fun agreementAndPrivacyOpenWithTitleAndProgress() {
        // Each row is paired with the title its page must show. The title also picks which URL
        // fragment the loaded address must contain.
        for ((row, title) in listOf<Pair<(SettingActivity) -> View, String>>(
            { s: SettingActivity -> s.binding.userAgreement } to "用户协议",
            { s: SettingActivity -> s.binding.privacyPolicy } to "隐私政策")) {
            val (page, web) = page(row)
            val url = shadowOf(web).lastLoadedUrl
            assertTrue(url, url.contains(if (title == "用户协议") "#/userAgreement" else "#/privacypolicy"))
            // Fetches the loaded URL straight from the test backend to show that it serves a page
            // whose h1 is that same title.
            assertTrue(URL(url).readText().contains("<h1>$title</h1>"))
            val chrome = shadowOf(web).webChromeClient!!
            // Progress is fed by hand. At 40 the bar shows that value and is visible; at 100 it is
            // hidden.
            chrome.onProgressChanged(web, 40)
            assertEquals(40, page.binding.progressBar.progress)
            assertEquals(View.VISIBLE, page.binding.progressBar.visibility)
            // The header is expected to take the title the page reports, so it is sent before the
            // final progress step.
            chrome.onReceivedTitle(web, title)
            chrome.onProgressChanged(web, 100)
            assertEquals(View.GONE, page.binding.progressBar.visibility)
            assertEquals(title, page.binding.header.binding.tvTitle.text.toString())
            // Closed before the next round opens its own settings screen and page.
            page.finish()
        }
    }

    @Test
    fun weixinLinkGoesToSystemAndSslErrorCancels() {
        val (page, web) = page { it.binding.userAgreement }
        val client = shadowOf(web).webViewClient!!
        // A non-web scheme is taken over (true is returned) and handed to the system as an
        // ACTION_VIEW intent pinned to one package. The started intent is read from the page's
        // shadow.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/business/?t=abc"))
        val started = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("com.tencent.mm", started.`package`)
        // An ordinary http page on the backend is left for the web view to load, so false is
        // returned.
        assertFalse(client.shouldOverrideUrlLoading(web, server.baseUrl() + "/poros_h5/dev/index.html"))

        var cancelled = false
        var proceeded = false
        // Records which way the client answers the certificate error; only cancel must be called.
        val handler = object : SslErrorHandler() {
            override fun cancel() { cancelled = true }
            override fun proceed() { proceeded = true }
        }
        @Suppress("DEPRECATION")
        client.onReceivedSslError(web, handler, SslError(SslError.SSL_UNTRUSTED, null as android.net.http.SslCertificate?, "https://127.0.0.1/"))
        assertTrue(cancelled)
        assertFalse(proceeded)
    }

    @Test
    fun textPageIsAnsweredByTheAppsOwnFetch() {
        val (_, web) = page { it.binding.userAgreement }
        var fetched = 0
        // Counts hits, so the test can tell that shouldInterceptRequest fetched the page itself
        // exactly once, instead of leaving it to the web view.
        server.route("/own/page.html") { fetched++; BackendServer.Raw("text/html;charset=utf-8", "<h1>自取</h1>".toByteArray()) }
        // A minimal main-frame GET with no headers, built by hand since only the client method is
        // called.
        fun request(url: String) = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = mapOf<String, String>()
        }
        val client = shadowOf(web).webViewClient!!
        // The intercepted response must carry the backend's 200 status and the exact UTF-8 body.
        val response = client.shouldInterceptRequest(web, request(server.baseUrl() + "/own/page.html"))!!
        assertEquals(200, response.statusCode)
        assertEquals("<h1>自取</h1>", response.data.readBytes().toString(Charsets.UTF_8))
        assertEquals(1, fetched)

        // A page cut off mid-body: the fetch ends, and the web view is handed the failing stream.
        val cut = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        // Serves one connection. It reads request lines up to the blank line that ends the
        // headers, then answers.
        thread {
            cut.accept().use { s ->
                val lines = s.getInputStream().bufferedReader()
                while (lines.readLine().isNotEmpty()) Unit
                // Announces a chunked body and sends one 5-byte chunk, <h1>x, but never the
                // closing zero-length chunk. Leaving use() closes the socket, so the reader meets
                // end of stream mid-body.
                s.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: text/html;charset=utf-8\r\n" +
                    "Transfer-Encoding: chunked\r\n\r\n5\r\n<h1>x\r\n").toByteArray())
            }
        }
        var cutResponse: android.webkit.WebResourceResponse? = null
        // The fetch runs off the test thread so that a hang is bounded by the 10 s join instead of
        // blocking the test.
        val fetch = thread { cutResponse = client.shouldInterceptRequest(web, request("http://127.0.0.1:${cut.localPort}/cut.html")) }
        fetch.join(10_000)
        assertFalse("the fetch still spins on the failed read", fetch.isAlive)
        // A response still comes back, and its body stream fails when read, so the broken transfer
        // reaches the web view.
        assertThrows(IOException::class.java) { cutResponse!!.data.readBytes() }
    }

    @Test
    fun jsCallReachesJsBridge() {
        val (page, web) = page { it.binding.privacyPolicy }
        // The bridge is looked up by the name it was registered under on the web view; the page
        // would call this same object.
        val bridge = shadowOf(web).getJavascriptInterface("JSObj") as JsBridge
        bridge.toast("来自网页")
        // Idles until the toast text passed through the bridge is shown.
        AppDriver.idleUntil { AppDriver.lastToast() == "来自网页" }
        // close() must finish the page that hosts the bridge.
        bridge.close()
        AppDriver.idleUntil { page.isFinishing }
    }

    @Test
    fun logoutClearsUserAndLandsOnLogin() {
        val settings = settings()
        // Seeds a guide-status entry, so the test can check that logout wipes it from MMKV as well
        // as the user record.
        KvCache.putValue("NEW_GUIDE_STATUS", "{}")
        AppDriver.click(settings.binding.logout)
        val login = AppDriver.next(LoginActivity::class.java)
        val flags = login.intent.flags
        // CLEAR_TASK together with NEW_TASK starts login in a fresh task with earlier activities
        // gone, so back cannot return to settings.
        assertTrue(flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 && flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(settings.isFinishing)
        assertNull(KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java))
        assertNull(KvCache.mmkv!!.decodeString("NEW_GUIDE_STATUS", null))
        // The chat SDK must also report no logged-in account.
        assertNull(NIMClient.getCurrentAccount())
    }
}

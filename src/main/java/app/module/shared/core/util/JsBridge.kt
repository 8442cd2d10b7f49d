package app.module.shared.core.util

import android.app.Activity
import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.ToastUtils
import com.tencent.smtt.sdk.WebView

/**
 * The page's bridge to the app, added to the web view as `JSObj`: `JSObj.toast(text)` shows a
 * toast, `JSObj.close()` closes the page. Calls arrive on the web view's JS thread and are run on
 * the main thread.
 */
class JsBridge(private val activity: Activity, private val webView: WebView) {

    @JavascriptInterface
    fun toast(message: String?) {
        webView.post { ToastUtils.showShort(message) }
    }

    @JavascriptInterface
    fun close() {
        webView.post { activity.finish() }
    }
}

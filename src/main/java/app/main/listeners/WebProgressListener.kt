/*
 * Feeds web view page events back into WebViewActivity's layout: load progress drives its progress
 * bar, and the received title goes into its header.
 */
package app.main.listeners

import android.view.View
import com.tencent.smtt.export.external.interfaces.JsResult
import com.lannevel.poros.girl.business.WebViewActivity
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

class WebProgressListener(private val activity: WebViewActivity) :
    WebChromeClient() {
    override fun onProgressChanged(webView: WebView, newProgress: Int) {
        activity.binding.apply {
            progressBar.progress = newProgress
            // Hidden only at exactly 100; any earlier value, such as 40, keeps the bar visible.
            progressBar.visibility =
                if (newProgress == 100) View.GONE else View.VISIBLE
        }
    }

    override fun onJsAlert(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        // Returning false leaves the alert to the default handling instead of consuming it.
        return false
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        activity.binding.header.setTitle(title)
    }
}

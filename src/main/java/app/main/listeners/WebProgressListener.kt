package app.main.listeners

import android.view.View
import b.s.e.b.m
import com.lannevel.poros.girl.business.WebViewActivity
import com.tencent.smtt.sdk.WebView

class WebProgressListener(private val activity: WebViewActivity) :
    m() {
    override fun b(webView: WebView, newProgress: Int) {
        WebViewActivity.getBinding(activity).apply {
            progressBar.progress = newProgress
            // The bar is hidden only when progress is exactly 100; every lower value shows it
            // again.
            progressBar.visibility =
                if (newProgress == 100) View.GONE else View.VISIBLE
        }
    }

    override fun a(
        view: WebView,
        url: String,
        message: String,
        result: b.s.e.a.a.g.g
    ): Boolean {
        return false
    }

    override fun c(view: WebView, title_name: String) {
        WebViewActivity.getBinding(activity).header.setTitle(title_name)
    }
}

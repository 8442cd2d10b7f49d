/*
 * Shows one web page in the com.tencent.smtt WebView, with its address taken from targetPath
 * through the router. onCreate sets up storage, caching and JavaScript and loads the page. It then
 * attaches a progress listener, a client that hands non-web links to other apps, and a JsBridge
 * exposed to page scripts as JSObj. onDestroy detaches the view and tears it down before the
 * activity itself is destroyed.
 */
package com.lannevel.poros.girl.business

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import app.base.ui.BaseActivity
import app.main.listeners.WebProgressListener
import app.module.shared.core.util.JsBridge
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.databinding.ActivityWebviewBinding
import com.lannevel.poros.girl.widgets.GuardWebViewClient
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView

@Route(path = "/poros_girl/webview") class WebViewActivity : BaseActivity<ActivityWebviewBinding>() {

    @Autowired(name = "TARGET_PATH") @JvmField var targetPath = ""

    override fun getPageName(): String = "cp_webview_page"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding.webview.settings) {
            allowFileAccess = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false  // 隐藏缩放
            useWideViewPort = true // 扩大比例的缩放
            setSupportMultipleWindows(false)
            loadWithOverviewMode = true // 自适应屏幕
            setAppCacheEnabled(true)

            domStorageEnabled = true
            // 设置支持javascript 执行
            javaScriptEnabled = true

            setGeolocationEnabled(true)
            setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
            // getDir returns a private directory under the app's data area and creates it if it is
            // absent, so app cache, web databases and geolocation data each get their own per-app
            // folder.
            val cacheDirPath = getDir("appcache", Context.MODE_PRIVATE).path
            val webDatabasePath = getDir("databases", Context.MODE_PRIVATE).path
            val geolocationDatabasePath = getDir("geolocation", Context.MODE_PRIVATE).path

            setAppCachePath(cacheDirPath)
            setDatabasePath(webDatabasePath)
            setGeolocationDatabasePath(geolocationDatabasePath)
            setPluginState(WebSettings.PluginState.ON_DEMAND)
            cacheMode = WebSettings.LOAD_DEFAULT
        }

        binding.webview.loadUrl(targetPath)

        // 设置进度条最大值
        binding.progressBar.max = 100
        binding.progressBar.progressDrawable =
                resources.getDrawable(R.drawable.webview_progressbar_color)
        // WebProgressListener receives page progress in the 0–100 range, which matches the bar
        // maximum set above.
        binding.webview.setWebChromeClient(WebProgressListener(this))
        binding.webview.setWebViewClient(webClient)
        // Page JavaScript reaches the bridge as JSObj; this works only because javaScriptEnabled
        // was set above.
        binding.webview.addJavascriptInterface(JsBridge(this, binding.webview), "JSObj")
    }

    override fun onDestroy() {
        // The view is detached from its parent first. Loading is then stopped, JavaScript switched
        // off, and history and child views cleared. destroy runs before super.onDestroy, while the
        // binding is still usable.
        val parent = binding.webview.parent as ViewGroup
        parent.removeView(binding.webview)
        binding.webview.apply {
            stopLoading()
            settings.javaScriptEnabled = false
            clearHistory()
            clearView()
            removeAllViews()
        }
        binding.webview.destroy()
        super.onDestroy()
    }

    /**
     * Created with the activity and handed to the WebView in onCreate.
     */
    private val webClient = object : GuardWebViewClient() {
        override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler, sslError: SslError?) {
            // SSL errors are never bypassed; cancel stops the request that failed.
            sslErrorHandler.cancel()
        }

        // Returns false only for URLs starting with "http", a test that also matches "https", so
        // the WebView loads those itself. Every other scheme is consumed with true and never
        // loaded in the page.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            if (!url.startsWith("http")) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
                try {
                    // The URL is parsed as an intent URI. A "weixin:" URL is pinned to one fixed
                    // package and the page stays open. A "pubgmhd" URL goes to another fixed
                    // package, and this activity then finishes. Any other scheme is dropped. A
                    // parse error or a missing target app ends in the catch, and the method still
                    // returns true.
                    val intentTemp = Intent.parseUri(url, 0)
                    if (url.startsWith("weixin:")) {
                        intentTemp.setPackage("com.tencent.mm")
                        startActivity(intentTemp)
                    } else if (url.startsWith("pubgmhd")) {
                        intentTemp.setPackage("com.tencent.tmgp.pubgmhd")
                        startActivity(intentTemp)
                        finish()
                    }
                } catch (e: Exception) { }
                return true
            }
            return false
        }

        override fun onPageFinished(webView: WebView?, url: String?) {
            super.onPageFinished(webView, url)
        }
    }
}

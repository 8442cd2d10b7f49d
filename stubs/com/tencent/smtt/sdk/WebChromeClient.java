// Stand-in for the Tencent X5 (TBS) SDK's WebChromeClient: progress, title and alert callbacks, called by the
// stand-in WebView as the system web view reports them.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /** false lets the web view show its own alert. */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }
}

// Stand-in for the Tencent X5 (TBS) SDK's JsResult: the pending answer to a page's alert, owned by the system web view.
package com.tencent.smtt.export.external.interfaces;

public class JsResult {
    private final android.webkit.JsResult result;

    public JsResult(android.webkit.JsResult result) {
        this.result = result;
    }
}

// Stand-in for the Tencent X5 (TBS) SDK's SslError: wraps the platform SSL error the system web view reports.
package com.tencent.smtt.export.external.interfaces;

public class SslError {
    private final android.net.http.SslError error;

    public SslError(android.net.http.SslError error) {
        this.error = error;
    }
}

// Stand-in for the Aliyun Log Service (SLS) Android SDK's LogException
// (com.aliyun.openservices:aliyun-log-android-sdk, not served here): the failure of a log post.
package com.aliyun.sls.android.sdk;

public class LogException extends Exception {
    public final int statusCode;

    public LogException(String message, int statusCode, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }
}

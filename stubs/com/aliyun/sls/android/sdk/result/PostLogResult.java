// Stand-in for the Aliyun Log Service (SLS) Android SDK's PostLogResult: the server's answer to a
// log post.
package com.aliyun.sls.android.sdk.result;

public class PostLogResult {
    public final int statusCode;
    public final String body;

    public PostLogResult(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}

// Stand-in for the QQ open SDK (com.tencent.connect.auth, not served on Maven Central): the app id
// a QQ handle signs in for.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}

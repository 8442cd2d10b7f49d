// Stand-in for the QQ open SDK (com.tencent.connect.auth, not served on Maven Central).
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
    public final QQToken mToken;
    public final AuthAgent mAuthAgent;

    public QQAuth(QQToken token, Context context) {
        mToken = token;
        mAuthAgent = new AuthAgent(token);
    }
}

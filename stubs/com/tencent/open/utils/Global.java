// Stand-in for the QQ open SDK (com.tencent.open.utils, not served on Maven Central): the app
// context and app id the SDK works for, set when the app creates its Tencent instance.
package com.tencent.open.utils;

import android.content.Context;

public final class Global {
    private static Context context;
    private static String appId;

    private Global() {
    }

    public static synchronized void init(Context ctx, String id) {
        context = ctx.getApplicationContext();
        appId = id;
    }
}

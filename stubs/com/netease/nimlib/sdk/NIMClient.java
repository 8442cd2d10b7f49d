/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk, not served on Maven Central): a small
 * working IM client with only the members the app calls; it talks to the backend stand-in.
 */
package com.netease.nimlib.sdk;

import android.content.Context;
import com.netease.nimlib.sdk.auth.LoginInfo;

/** Entry point: init once from the Application, then the services by their interface. */
public final class NIMClient {
    private NIMClient() {
    }

    /** Keeps the options, reports the init result, and logs in at once when [info] is given. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimCore.INSTANCE.init(context, info, options);
    }

    /** AuthService, AuthServiceObserver, MsgService, MsgServiceObserve or SdkLifecycleObserver. */
    public static <T> T getService(Class<T> service) {
        if (!service.isInstance(NimCore.INSTANCE)) {
            throw new IllegalArgumentException("no such service: " + service.getName());
        }
        return service.cast(NimCore.INSTANCE);
    }

    /** The account logged in, or null. */
    public static String getCurrentAccount() {
        return NimCore.INSTANCE.account();
    }
}

// Stand-in for the QQ open SDK (com.tencent.tauth, not served on Maven Central): the QQ handle of
// an app id. The app keeps the one instance in sInstance (its own createInstance code).
package com.tencent.tauth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.UIListenerManager;

public class Tencent {
    public static Tencent sInstance;

    public final QQAuth mQQAuth;

    public Tencent(String appId, Context context) {
        mQQAuth = new QQAuth(new QQToken(appId), context.getApplicationContext());
    }

    /** Drops the listeners still waiting for an answer of this instance. */
    public void releaseResource() {
        UIListenerManager.getInstance().clear();
    }

    /**
     * Whether the app can sign in with QQ: an app id is set and the manifest asks for the
     * network, without which no QQ request can be made.
     */
    public static boolean checkManifest(Context context, String appId) {
        if (appId == null || appId.isEmpty()) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null) {
                return false;
            }
            for (String permission : info.requestedPermissions) {
                if ("android.permission.INTERNET".equals(permission)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }
}

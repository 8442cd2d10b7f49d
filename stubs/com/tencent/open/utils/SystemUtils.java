// Stand-in for the QQ open SDK (com.tencent.open.utils, not served on Maven Central).
package com.tencent.open.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import com.tencent.connect.auth.AuthAgent;

public final class SystemUtils {
    private SystemUtils() {
    }

    /** The action whose listener waits for the answer of a request code, or null. */
    public static String getActionFromRequestcode(int requestCode) {
        return requestCode == AuthAgent.REQUEST_LOGIN ? "action_login" : null;
    }

    /** The version name of an installed package, or null when it is not installed. */
    public static String getAppVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Compares dotted versions part by part; a missing version is lower than any other. */
    public static int compareVersion(String v1, String v2) {
        if (v1 == null && v2 == null) {
            return 0;
        }
        if (v1 == null) {
            return -1;
        }
        if (v2 == null) {
            return 1;
        }
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

package app.analytics.key;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.analytics2.AnalyticsUtils;

/**
 * The AES work key (32 hex characters, AES-128) the stat helpers encrypt with. It is made once per
 * install and kept in the stat preferences (hianalytics_global_v2_<package>), so values encrypted
 * before a restart still decrypt after it.
 */
public final class StatConfigProvider {
    private static StatConfigProvider instance;

    private final String key;

    private StatConfigProvider(String key) {
        this.key = key;
    }

    public static synchronized StatConfigProvider get(Context context) {
        if (instance == null) {
            SharedPreferences prefs = AnalyticsUtils.openPrefs(context, "global_v2");
            String key = prefs.getString("work_key", "");
            if (TextUtils.isEmpty(key)) {
                key = AnalyticsUtils.generateRandomHexString();
                prefs.edit().putString("work_key", key).commit();
            }
            instance = new StatConfigProvider(key);
        }
        return instance;
    }

    public String getKey() {
        return key;
    }
}

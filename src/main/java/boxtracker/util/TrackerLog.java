package boxtracker.util;

import android.util.Log;

import com.lannevel.stat.boxtracker.constants.StaticsConfig;

/**
 * The tracker's debug log; silent unless enabled.
 */
public final class TrackerLog {
    public static boolean enabled = StaticsConfig.DEBUG;

    public static void debug(String message) {
        if (enabled) {
            Log.d("BoxTracker", message);
        }
    }

    /**
     * Logs at an android.util.Log priority (1 or below counts as DEBUG) under "BoxTracker-tag".
     */
    public static void log(int priority, String tag, String message, Object extra) {
        if (enabled) {
            Log.println(Math.max(priority, Log.DEBUG), "BoxTracker-" + tag,
                    extra != null ? message + " " + extra : message);
        }
    }
}

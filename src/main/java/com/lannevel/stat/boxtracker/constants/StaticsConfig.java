package com.lannevel.stat.boxtracker.constants;

/**
 * BoxTracker settings.
 */
public final class StaticsConfig {
    public static boolean DEBUG = false;

    /**
     * The fields every uploaded log entry carries; a missing one is sent as "" (package_name as the
     * app's package name).
     */
    public static String[] getEventsArray() {
        return new String[]{"event_name", "act_page", "refer", "session_id", "event_id", "system_time",
                "package_name"};
    }
}

package boxtracker.util;

/**
 * Names of the fields every uploaded log entry carries (set from StaticsConfig.getEventsArray()).
 */
public final class EventFields {
    public static String[] names = new String[0];
}

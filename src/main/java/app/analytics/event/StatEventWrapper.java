package app.analytics.event;

/**
 * A recorded stat event ready to be sent.
 */
public interface StatEventWrapper {
    RawStatEvent getEvent();
}

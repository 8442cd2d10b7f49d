/*
 * Holds one RawStatEvent unchanged so senders read it through StatEventWrapper.
 */
package app.analytics.event;

/**
 * Wraps one recorded event for sending.
 */
public class StatEventImpl implements StatEventWrapper {
    private final RawStatEvent event;

    public StatEventImpl(RawStatEvent event) {
        this.event = event;
    }

    @Override
    public RawStatEvent getEvent() {
        return event;
    }
}

package app.analytics.event;

/**
 * A stat event as recorded: its id, its JSON content and the time it happened (ms).
 */
public class RawStatEvent {
    public final String eventId;
    public final String content;
    public final long time;

    public RawStatEvent(String eventId, String content, long time) {
        this.eventId = eventId;
        this.content = content;
        this.time = time;
    }
}

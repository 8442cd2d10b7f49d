package boxtracker.data.db;

/**
 * One Box_Note row: a stored event waiting for upload (eventJson is the fastjson form of the Event).
 */
public class EventRecord {
    public long id;
    public String label;
    public String eventId;
    public String eventJson;
    public String extra;
}

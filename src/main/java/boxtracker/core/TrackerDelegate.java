package boxtracker.core;

/**
 * What EventTracker hands its work to once the tracker is started (a BatchUploader).
 */
public interface TrackerDelegate {
}

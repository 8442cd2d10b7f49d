/*
 * Buffers tracking calls made before initialization and replays them once initialized is true. It
 * also holds the shared static settings that BatchUploader and EventTracker read: session id,
 * stage, batch threshold and package name. Before initialization, trackEvent files each call into
 * one of three maps by tag, keyed "timestamp.count@name". After initialization, trackEvent does
 * not record its own arguments. Instead it replays and empties the caches in a fixed order:
 * onEvent entries through EventRecorder.recordEvent, then pageResume entries through
 * EventTracker.onPageResume, then pagePause entries through onPagePause. The method is
 * synchronized on the class, so caching and replay never overlap.
 */
package boxtracker.core;

import android.util.Log;

import app.common.util.AppUtilsKt;
import boxtracker.data.record.EventRecorder;

import com.lannevel.stat.boxtracker.constants.StaticsConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PendingEventStore {
    public static Map<String, String> commonParams;
    public static HashMap<String, Map<String, String>> onEventCache;
    public static HashMap<String, Map<String, String>> pageResumeCache;
    public static HashMap<String, Map<String, String>> pagePauseCache;
    /**
     * Starts false; trackEvent only reads it.
     */
    public static AtomicBoolean initialized;
    /**
     * BatchUploader.checkBatchCount acts only when this is 3.
     */
    public static int stage;
    /**
     * Generated once when the class loads and attached to every page entry event.
     */
    public static String sessionId;
    /**
     * Row count at which checkBatchCount starts an upload.
     */
    public static int batchThreshold;
    /**
     * Fills package_name in report entries that lack it.
     */
    public static String packageName;

    static {
        sessionId = AppUtilsKt.uniqueId();
        stage = 4;
        packageName = "unknown";
        batchThreshold = 50;
        initialized = new AtomicBoolean(false);
    }

    public PendingEventStore() {
    }

    /**
     * While not initialized, parameters must be non-null because its toString is logged, and a tag
     * other than the three known ones is only logged.
     */
    public static synchronized void trackEvent(String tag, String eventKey, Map<String, String> parameters) {
        if (!initialized.get()) {
            String param = "isInit = false   tag=" + tag + "  ::eventKey =" + eventKey + "  :::parameters:::" + parameters.toString();
            Log.d("checkBoxTrackerIsInit",param);
            if ("onEvent".equals(tag)) {
                if (onEventCache == null) {
                    onEventCache = new HashMap<>();
                }

                // Key is timestamp.count@eventKey, e.g. "1507796106000.0@event_01"; the cache's
                // size keeps two events of the same millisecond apart. HashMap replay order is
                // not insertion order.
                String key = System.currentTimeMillis() + "." + onEventCache.size() + "@" + eventKey;
                onEventCache.put(key, parameters);
            } else if ("pageResume".equals(tag)) {
                if (pageResumeCache == null) {
                    pageResumeCache = new HashMap<>();
                }

                String key = System.currentTimeMillis() + "." + pageResumeCache.size() + "@" + eventKey;
                pageResumeCache.put(key, parameters);
            } else if ("pagePause".equals(tag)) {
                if (pagePauseCache == null) {
                    pagePauseCache = new HashMap<>();
                }

                String key = System.currentTimeMillis() + "." + pagePauseCache.size() + "@" + eventKey;
                pagePauseCache.put(key, parameters);
            }
        } else {
            // Replay ignores this call's own tag, key and parameters.
            if (onEventCache != null && onEventCache.size() > 0) {
                Iterator<Map.Entry<String, Map<String, String> >> iterator = onEventCache.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, Map<String, String>> next = iterator.next();
                    String key = next.getKey();
                    // 1507796106000.0@event_01
                    String[] keys = key.split("@");
                    // Keys without '@' are skipped. With a name containing '@', only its first
                    // segment is used: "1.0@a@b" gives "a".
                    if (keys.length > 1) {
                        String eventName = keys[1];
                        TrackerDelegate delegate = EventTracker.Holder.INSTANCE.delegate;
                        // With no delegate the cached event is dropped, since the map is cleared
                        // below anyway.
                        if (delegate != null) {
                            ((BatchUploader) delegate).checkBatchCount();
                            EventRecorder.recordEvent(eventName, next.getValue());
                        }
                        if (StaticsConfig.DEBUG) {
                            Log.d("checkBoxTrackerIsInit","tag = onEvent   ::eventKey = " + keys[1] + "  :::parameters:::" + next.getValue().toString() + "  key=" + key);
                        }
                    }
                }

                // Cleared after the loop, including skipped entries; setting it to null lets a
                // later cache start fresh.
                onEventCache.clear();
                onEventCache = null;
            }

            if (pageResumeCache != null && pageResumeCache.size() > 0) {
                Iterator<Map.Entry<String, Map<String, String>>> iterator = pageResumeCache.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, Map<String, String>> next = iterator.next();
                    String key = next.getKey();
                    // 1507796106000.0@event_01
                    String[] keys = key.split("@");
                    if (keys.length > 1) {
                        String pageName = keys[1];
                        // onPageResume itself does nothing while the delegate is null, and the
                        // entry is still discarded.
                        EventTracker.Holder.INSTANCE.onPageResume(pageName, next.getValue());
                        if (StaticsConfig.DEBUG) {
                            Log.d("checkBoxTrackerIsInit","tag = pageResume   ::eventKey = " + keys[1] + "  :::parameters:::" + next.getValue().toString() + "  key=" + key);
                        }
                    }
                }

                pageResumeCache.clear();
                pageResumeCache = null;
            }

            if (pagePauseCache != null && pagePauseCache.size() > 0) {
                Iterator<Map.Entry<String, Map<String, String>>> iterator = pagePauseCache.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, Map<String, String>> next = iterator.next();
                    String key = next.getKey();
                    // Pause keys are not parsed, because onPagePause takes no page name.
                    EventTracker.Holder.INSTANCE.onPagePause(next.getValue());
                    if (StaticsConfig.DEBUG) {
                        Log.d("checkBoxTrackerIsInit","tag = pagePause   ::eventKey = " + key + "  :::parameters:::" + next.getValue().toString() + "  key=" + key);
                    }
                }

                pagePauseCache.clear();
                pagePauseCache = null;
            }
        }

    }
}

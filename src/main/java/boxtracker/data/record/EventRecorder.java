package boxtracker.data.record;

import android.text.TextUtils;

import app.common.util.AppUtilsKt;
import boxtracker.core.PendingEventStore;
import boxtracker.data.db.EventDatabase;
import boxtracker.data.db.EventRecord;
import boxtracker.util.TrackerLog;

import com.alibaba.fastjson.JSON;
import com.lannevel.stat.boxtracker.model.Event;
import com.lannevel.stat.boxtracker.model.KeyValueBean;
import com.lannevel.stat.boxtracker.model.Page;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Builds events on the current page and stores them as Box_Note rows. actPage, referPage and
 * currentPage describe the page last entered (EventTracker.onPageResume sets them); pageEvents holds
 * the events recorded on it.
 */
public final class EventRecorder {
    public static String actPage = "";
    public static String referPage = "";
    public static Page currentPage;
    public static final List<Event> pageEvents = new CopyOnWriteArrayList<>();

    /**
     * Records an event on the current page; null parameter values are left out.
     */
    public static void recordEvent(String eventName, Map<String, String> parameters) {
        Event event = new Event();
        event.setEvent_name(eventName);
        event.setAct_page(actPage);
        event.setRefer(currentPage != null && currentPage.getRefer() != null ? currentPage.getRefer() : "");
        event.setSession_id(PendingEventStore.sessionId);
        event.setEvent_id(AppUtilsKt.uniqueId());
        event.setTimestamp(System.currentTimeMillis());
        if (parameters != null && !parameters.isEmpty()) {
            CopyOnWriteArrayList<KeyValueBean> list = new CopyOnWriteArrayList<>();
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                if (entry.getValue() != null) {
                    list.add(new KeyValueBean(entry.getKey(), entry.getValue()));
                }
            }
            if (!list.isEmpty()) {
                event.setParameter(list);
            }
        }
        pageEvents.add(event);
        saveEvent(event);
    }

    /**
     * Stores the event as one Box_Note row (label = event name, eventId, eventJson).
     */
    public static void saveEvent(Event event) {
        EventRecord record = new EventRecord();
        record.label = event.getEvent_name();
        record.eventId = TextUtils.isEmpty(event.getEvent_id()) ? "" : event.getEvent_id();
        record.eventJson = JSON.toJSONString(event);
        record.extra = "";
        // Shares the lock the upload's delete takes, so a row is never written halfway through it.
        synchronized (AppUtilsKt.class) {
            long id = EventDatabase.Holder.INSTANCE.insert(record);
            TrackerLog.debug("save " + event.getEvent_name() + " -> row " + id);
        }
    }
}

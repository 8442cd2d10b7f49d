/*
 * Records page entry and page leave events. The delegate must be a BatchUploader, because both
 * methods cast it to one, and both do nothing while it is null. onPageResume reads the previous
 * refer from SharedPreferences and stores "pageName$eventId" as the next one. It replaces
 * EventRecorder's current page, clears its page events and saves a "b_entry_page" Event stamped
 * with PendingEventStore.sessionId. onPagePause records "b_leave_page" through
 * EventRecorder.recordEvent. Each call first lets the uploader check whether a batch is due.
 */
package boxtracker.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.common.util.AppUtilsKt;
import boxtracker.data.record.EventRecorder;
import boxtracker.util.TrackerLog;

import com.lannevel.stat.boxtracker.model.Event;
import com.lannevel.stat.boxtracker.model.KeyValueBean;
import com.lannevel.stat.boxtracker.model.Page;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventTracker {

    public TrackerDelegate delegate;

    /**
     * Class-holder idiom: INSTANCE is created when Holder is first used, and the JVM's class
     * initialization makes that creation happen once.
     */
    public static final class Holder {
        public static final EventTracker INSTANCE = new EventTracker();
    }


    public void onPageResume(String pageName, Map<String, String> parameters) {
        if (delegate != null) {
            BatchUploader uploader = (BatchUploader) delegate;
            uploader.checkBatchCount();

            uploader.checkBatchCount();
            Context context = uploader.context;
            String actPage = pageName;
            String eventName = "b_entry_page";
            EventRecorder.actPage = actPage;
            String referPage = "";
            try {
                // The preference file is named after the package. Any failure leaves the refer as
                // "", and the read comes before the write below, so this event carries the
                // previous page's value.
                referPage = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("referPage_Id", "");
            } catch (Throwable e) {}
            EventRecorder.referPage = referPage;
            long currentTimeMillis = System.currentTimeMillis();
            // The same id is used as this event's id and inside the refer stored for the next
            // page.
            String eventId = AppUtilsKt.uniqueId();
            // The next page's refer is this page name joined with this entry event id
            String referId = actPage + "$" + eventId;
            try {
                SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
                editor.putString("referPage_Id", referId);
                // apply() writes to disk asynchronously, so the next page entry reads the new
                // value from memory.
                editor.apply();
            } catch (Throwable e) {}
            // Replacing the current page and clearing pageEvents drops the state left by the
            // previous page.
            Page page = EventRecorder.currentPage = new Page();
            long startTimeMillis = System.currentTimeMillis();
            // Uses a second clock reading, so the page start time can differ slightly from the
            // event timestamp.
            page.setPage_start_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(startTimeMillis)));
            // Refer is kept only when both values are non-empty and referPage is not this same
            // page's "actPage$eventId". Example: refer "HomeDetail$x" with act "Home" is kept.
            if (!TextUtils.isEmpty(EventRecorder.referPage) && !TextUtils.isEmpty(EventRecorder.actPage)
                    && !EventRecorder.referPage.startsWith(EventRecorder.actPage + "$")) {
                EventRecorder.currentPage.setRefer(EventRecorder.referPage);
            } else {
                EventRecorder.currentPage.setRefer("");
            }
            EventRecorder.currentPage.setAct_page(EventRecorder.actPage);
            EventRecorder.pageEvents.clear();
            Event event = new Event();
            event.setAct_page(EventRecorder.actPage);
            event.setEvent_id(eventId);
            event.setSession_id(PendingEventStore.sessionId);
            // The same refer rule as for the page, so page and event always agree.
            if (!TextUtils.isEmpty(EventRecorder.referPage) && !TextUtils.isEmpty(EventRecorder.actPage)
                    && !EventRecorder.referPage.startsWith(EventRecorder.actPage + "$")) {
                event.setRefer(EventRecorder.referPage);
            } else {
                event.setRefer("");
            }
            TrackerLog.debug("act page = " + EventRecorder.actPage);
            TrackerLog.debug("refer page = " + EventRecorder.referPage);
            event.setEvent_name(eventName);
            event.setTimestamp(currentTimeMillis);
            // Only non-null values are copied. For {"a":"1","b":null} one KeyValueBean a=1 is set;
            // if every value is null, no parameter list is set.
            if (parameters != null && !parameters.isEmpty() && parameters.size() > 0) {
                CopyOnWriteArrayList<KeyValueBean> list = new CopyOnWriteArrayList<>();
                for (String name : parameters.keySet()) {
                    if (parameters.get(name) != null) {
                        list.add(new KeyValueBean(name, parameters.get(name)));
                    }
                }
                if (!list.isEmpty()) {
                    event.setParameter(list);
                }
            }
            EventRecorder.saveEvent(event);
        }
    }

    public void onPagePause(Map<String, String> pageAttribute) {
        if (delegate != null) {
            ((BatchUploader) delegate).checkBatchCount();
            if (TrackerLog.enabled) {
                // Logged at level 1 only when TrackerLog is enabled.
                TrackerLog.log(1, BatchUploader.tag, "onRecordPagePause", null);
            }

            EventRecorder.recordEvent("b_leave_page", pageAttribute);
        }
    }

}

/*
 * Moves stored tracking events from the Box_Note table to a Listener in batches. checkBatchCount
 * counts the rows and starts uploadBatch once the count reaches PendingEventStore.batchThreshold
 * and no upload is in flight. uploadBatch runs on TaskExecutor. It parses each row's JSON into an
 * Event and builds a report with a "system_time" and a "__logs__" array of flat entries. It then
 * hands the report to the listener and deletes the batch's rows only when the callback reports
 * delivery. The volatile uploading flag is shared between the caller's thread, the executor task
 * and the listener callback. The constructor must run before an upload, since it fills
 * EventFields.names, which every report entry is padded against.
 */
package boxtracker.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.common.util.AppUtilsKt;
import boxtracker.data.db.EventDatabase;
import boxtracker.data.db.EventRecord;
import boxtracker.executor.TaskExecutor;
import boxtracker.util.EventFields;
import boxtracker.util.TrackerLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lannevel.stat.boxtracker.constants.StaticsConfig;
import com.lannevel.stat.boxtracker.model.DataBlock;
import com.lannevel.stat.boxtracker.model.Event;
import com.lannevel.stat.boxtracker.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class BatchUploader implements TrackerDelegate {
    public Context context;
    public Listener listener;
    public FlushTimer timer;
    /**
     * Row count from the last checkBatchCount run: -1 when the query throws, 0 when the database
     * has no helper.
     */
    public long batchCount;

    /**
     * Used as the log tag by EventTracker.onPagePause.
     */
    public static final String tag = "c";

    public BatchUploader(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        // Copies the configured field names that uploadBatch uses to fill keys missing from each
        // log entry.
        EventFields.names = StaticsConfig.getEventsArray();
    }

    /**
     * Does nothing unless PendingEventStore.stage is 3; that field starts at 4.
     */
    public final void checkBatchCount() {
        if (PendingEventStore.stage == 3) {
            // Count the rows stored in Box_Note; -1 when the query fails
            EventDatabase db = EventDatabase.Holder.INSTANCE;
            long rows;
            if (db.helper != null) {
                // Passes the opener the name of the method that called this one, read from the
                // stack trace.
                SQLiteDatabase database = db.manager.opener.open(Thread.currentThread().getStackTrace()[2].getMethodName());
                try {
                    Cursor cursor = database.rawQuery("select count(*) from Box_Note", null);
                    // count(*) always yields exactly one row, so moving to the first row is
                    // enough.
                    cursor.moveToFirst();
                    rows = cursor.getLong(0);
                    cursor.close();
                } catch (Exception e) {
                    // A failed count of -1 stays below the default threshold of 50, so it starts
                    // no upload.
                    rows = -1L;
                }
            } else {
                rows = 0L;
            }
            batchCount = rows;
            TrackerLog.debug("batchCount = " + batchCount);
            // With the default threshold, 50 rows start an upload and 49 do not; the flag stops a
            // second task while one is queued or waiting for its callback.
            if (batchCount >= PendingEventStore.batchThreshold && !uploading) {
                uploadBatch();
            }

        }

    }

    /**
     * Set before a task is submitted; cleared when the batch turns out empty or its delivery outcome
     * is known.
     */
    public volatile boolean uploading = false;

    /**
     * Reads every row in one pass, with no limit on batch size.
     */
    public void uploadBatch() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                DataBlock dataBlock = new DataBlock();
                EventDatabase db = EventDatabase.Holder.INSTANCE;
                ArrayList<EventRecord> records;
                if (db.helper != null) {
                    SQLiteDatabase database = db.manager.opener.open(Thread.currentThread().getStackTrace()[2].getMethodName());
                    try {
                        // Columns are read by position 0 to 4, so this depends on the table's
                        // column order.
                        Cursor cursor = database.rawQuery("select * from Box_Note", null);
                        records = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            EventRecord record = new EventRecord();
                            record.id = cursor.getLong(0);
                            record.label = cursor.getString(1);
                            record.eventId = cursor.getString(2);
                            record.eventJson = cursor.getString(3);
                            record.extra = cursor.getString(4);
                            records.add(record);
                        }
                        cursor.close();
                    } catch (Exception e) {
                        // A query failure leaves records null, which ends the task below with the
                        // flag cleared.
                        records = null;
                    }
                } else {
                    records = null;
                }
                if (records == null) {
                    dataBlock = null;
                } else {
                    ArrayList<String> eventIds = new ArrayList<>();
                    ArrayList<Event> events = new ArrayList<>();
                    for (int i = 0; i < records.size(); i++) {
                        // A row with empty JSON adds no event but still adds an id, so the id list
                        // keeps one entry per row.
                        if (!TextUtils.isEmpty(records.get(i).eventJson)) {
                            String eventJson = records.get(i).eventJson;
                            Event parsed;
                            try {
                                parsed = JSON.parseObject(eventJson, Event.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                                parsed = null;
                            }
                            // A row that does not parse is not sent; its id is still listed, so it is
                            // deleted with the batch.
                            if (parsed != null) {
                                events.add(parsed);
                            }
                        }
                        if (!TextUtils.isEmpty(records.get(i).eventId)) {
                            eventIds.add(records.get(i).eventId);
                        } else {
                            // An empty string keeps the id list aligned with the rows when a row
                            // has no event id.
                            eventIds.add("");
                        }
                    }
                    dataBlock.setEventIds(eventIds);
                    dataBlock.setEvent(events);
                }
                // With no parsed event nothing is sent and nothing is deleted, so all rows stay in
                // the table.
                if (dataBlock == null || dataBlock.getEvent() == null || dataBlock.getEvent().isEmpty()) {
                    uploading = false;
                    return;
                }
                JSONObject report = new JSONObject();
                // The report's system_time is the send time; each entry's system_time is its own
                // event timestamp.
                String entry = String.valueOf(System.currentTimeMillis());
                report.put("system_time", entry);
                JSONArray jsonArray = new JSONArray();
                for (Event info : dataBlock.getEvent()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("event_name", info.getEvent_name());
                    jsonObject.put("act_page", info.getAct_page());
                    jsonObject.put("refer", info.getRefer());
                    jsonObject.put("session_id", info.getSession_id());
                    jsonObject.put("event_id", info.getEvent_id());
                    jsonObject.put("system_time", String.valueOf(info.getTimestamp()));
                    // Parameters are put after the fixed keys, so a parameter named, for example,
                    // "act_page" replaces the fixed act_page value.
                    if (info.getParameter() != null && info.getParameter().size() > 0) {
                        for (KeyValueBean keyValueBean : info.getParameter()) {
                            jsonObject.put(keyValueBean.getName(), keyValueBean.getValue());
                        }
                    }

                    // Every configured name that is missing or null in the entry is added:
                    // package_name gets PendingEventStore.packageName ("unknown" unless set), and
                    // any other name gets "".
                    for (String key : EventFields.names) {
                        Object o = jsonObject.get(key);
                        if (key.equals("package_name") && o == null) {
                            jsonObject.put(key, PendingEventStore.packageName);
                        } else if (o == null) {
                            jsonObject.put(key, "");
                        }

                    }

                    // An event with an empty event_id is left out of __logs__ but has already
                    // passed the emptiness check above, so a report can go out with an empty
                    // array.
                    if (!TextUtils.isEmpty(info.getEvent_id())) {
                        jsonArray.add(jsonObject);
                    }
                }
                report.put("__logs__", jsonArray);
                TrackerLog.debug("BoxTracker >> report is Start");
                // Rows are deleted only once the listener reports the batch delivered; after a
                // failed send they stay for the next upload.
                final List<String> list = dataBlock.getEventIds();
                // Without a listener the flag is cleared and the rows remain for a later run.
                if (listener == null) {
                    uploading = false;
                    return;
                }
                listener.onReport(report, new Listener.Callback() {
                    @Override
                    public void onComplete(boolean delivered) {
                        if (delivered) {
                            // Deletion runs under the AppUtilsKt.class monitor, shared with
                            // EventRecorder.saveEvent.
                            synchronized (AppUtilsKt.class) {
                                EventDatabase.Holder.INSTANCE.deleteByEventIds(list);
                            }
                        }
                        // The flag is cleared here whether or not the batch was delivered; until
                        // this callback runs, checkBatchCount starts no new upload.
                        uploading = false;
                    }
                });
            }
        };

        // Set before submission, so a checkBatchCount call that comes before the task starts still
        // sees an upload in progress.
        uploading = true;
        TaskExecutor.Holder.INSTANCE.execute(task);
    }
}

package boxtracker.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import boxtracker.util.TrackerLog;

import java.util.List;

/**
 * The tracker's SQLite store: table Box_Note(id, label, eventId, eventJson, extra), in that column
 * order. helper stays null until init, and readers treat a null helper as an empty store.
 */
public class EventDatabase {

    public static final class Holder {
        public static final EventDatabase INSTANCE = new EventDatabase();
    }

    public static final String DB_NAME = "box_tracker.db";

    public volatile SQLiteOpenHelper helper;

    private Context appContext;

    public final Manager manager = new Manager();

    public static final class Manager {
        public Opener opener;
    }

    /**
     * Opens the database for a caller, whose name is logged.
     */
    public static final class Opener {
        private final SQLiteOpenHelper helper;

        Opener(SQLiteOpenHelper helper) {
            this.helper = helper;
        }

        public SQLiteDatabase open(String caller) {
            TrackerLog.debug("open Box_Note for " + caller);
            return helper.getWritableDatabase();
        }
    }

    /**
     * Opens the store of the application; a later call for another application reopens it there.
     */
    public synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (helper != null && app == appContext) {
            return;
        }
        if (helper != null) {
            helper.close();
        }
        appContext = app;
        SQLiteOpenHelper openHelper = new SQLiteOpenHelper(app, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS Box_Note (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " label TEXT, eventId TEXT, eventJson TEXT, extra TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        manager.opener = new Opener(openHelper);
        helper = openHelper;
    }

    /**
     * Adds one row; returns its id, or -1 when the store is not open or the insert fails.
     */
    public long insert(EventRecord record) {
        if (helper == null) {
            return -1L;
        }
        ContentValues values = new ContentValues();
        values.put("label", record.label);
        values.put("eventId", record.eventId);
        values.put("eventJson", record.eventJson);
        values.put("extra", record.extra);
        return manager.opener.open("insert").insert("Box_Note", null, values);
    }

    public void deleteByEventIds(List<String> eventIds) {
        if (helper == null || eventIds == null || eventIds.isEmpty()) {
            return;
        }
        SQLiteDatabase db = manager.opener.open("deleteByEventIds");
        db.beginTransaction();
        try {
            for (String eventId : eventIds) {
                db.delete("Box_Note", "eventId = ?", new String[]{eventId});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}

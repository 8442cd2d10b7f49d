// Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata.TCAgent), which is a vendor jar
// not served on Maven Central. It keeps every event and page start/end it is given, in order, in
// RECORDS, where tests (and a debug screen) can read them, instead of sending them to TalkingData.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TCAgent {

    /** One call made to the agent. kind is "event", "pageStart" or "pageEnd". */
    public static final class Record {
        public final String kind;
        public final String id;
        public final String label;
        public final Map<String, Object> params;
        public final long time;

        Record(String kind, String id, String label, Map<?, ?> params) {
            this.kind = kind;
            this.id = id;
            this.label = label;
            HashMap<String, Object> copy = new HashMap<>();
            if (params != null) {
                for (Map.Entry<?, ?> e : params.entrySet()) {
                    copy.put(String.valueOf(e.getKey()), e.getValue());
                }
            }
            this.params = Collections.unmodifiableMap(copy);
            this.time = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return kind + ":" + id + (label != null ? "/" + label : "") + params;
        }
    }

    public static final List<Record> RECORDS = Collections.synchronizedList(new ArrayList<Record>());

    public static void onEvent(Context context, String eventId, String label, Map map) {
        RECORDS.add(new Record("event", eventId, label, map));
    }

    public static void onPageStart(Context context, String pageName) {
        RECORDS.add(new Record("pageStart", pageName, null, null));
    }

    public static void onPageEnd(Context context, String pageName) {
        RECORDS.add(new Record("pageEnd", pageName, null, null));
    }
}

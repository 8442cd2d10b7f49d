// Stand-in for the app's server (backend): the log store that takes the Aliyun Log Service (SLS)
// posts of the analytics tracker (the SLS client stand-in posts here instead of to Aliyun), and the
// collector of the stat helpers' JSON reports (AnalyticsUtils.sendStringBody / sendBody).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * POST /logstores/{logstore}/shards/lb?project={project} with the body {__topic__, __source__,
 * __logs__: [{key: value}]} stores each log, with its topic and source, under project/logstore.
 * While the setting "sls_accept" is false the store refuses posts with HTTP 500, as SLS answers
 * errors with an error status (the setting "sls_refused" counts the refused posts).
 * POST /stat/report with a JSON object body keeps the report and answers how many are kept.
 */
public final class LogRoutes {

    private LogRoutes() {
    }

    public static void register(BackendServer s) {
        s.settings.putIfAbsent("sls_log_store", new ConcurrentHashMap<String, List<JsonObject>>());
        s.settings.putIfAbsent("stat_reports", Collections.synchronizedList(new ArrayList<JsonObject>()));
        s.route("/stat/report", r -> {
            if (r.json == null) {
                throw new ApiError(ApiError.BAD_REQUEST, "body must be a JSON object");
            }
            List<JsonObject> reports = reports(s);
            reports.add(r.json.deepCopy());
            JsonObject answer = new JsonObject();
            answer.addProperty("stored", reports.size());
            return answer;
        });
        s.routePrefix("/logstores/", r -> {
            String[] parts = r.path.split("/");
            // "", "logstores", logstore, "shards", "lb"
            if (parts.length != 5 || !"shards".equals(parts[3]) || !"lb".equals(parts[4])) {
                throw new ApiError(ApiError.NOT_FOUND, "no such endpoint: " + r.path);
            }
            if (Boolean.FALSE.equals(s.settings.get("sls_accept"))) {
                s.settings.merge("sls_refused", 1, (a, b) -> (Integer) a + (Integer) b);
                throw new IllegalStateException("log store unavailable");
            }
            String project = r.require("project");
            if (r.json == null || !r.json.has("__logs__") || !r.json.get("__logs__").isJsonArray()) {
                throw new ApiError(ApiError.BAD_REQUEST, "body must be a log group with __logs__");
            }
            JsonElement topic = r.json.get("__topic__");
            JsonElement source = r.json.get("__source__");
            List<JsonObject> stored = store(s, project, parts[2]);
            JsonArray logs = r.json.getAsJsonArray("__logs__");
            for (JsonElement log : logs) {
                JsonObject entry = log.getAsJsonObject().deepCopy();
                entry.add("__topic__", topic);
                entry.add("__source__", source);
                stored.add(entry);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("stored", logs.size());
            return answer;
        });
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> store(BackendServer s, String project, String logstore) {
        Map<String, List<JsonObject>> all = (Map<String, List<JsonObject>>) s.settings.get("sls_log_store");
        return all.computeIfAbsent(project + "/" + logstore, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> reports(BackendServer s) {
        return (List<JsonObject>) s.settings.get("stat_reports");
    }

    /** The stat reports kept so far, oldest first. */
    public static List<JsonObject> statReports(BackendServer s) {
        synchronized (reports(s)) {
            return new ArrayList<>(reports(s));
        }
    }

    /** The logs stored so far under project/logstore, oldest first. */
    public static List<JsonObject> logs(BackendServer s, String project, String logstore) {
        synchronized (store(s, project, logstore)) {
            return new ArrayList<>(store(s, project, logstore));
        }
    }
}

/*
 * Keeps a sampled per-path record of HTTP outcomes in a multi-process SharedPreferences file and
 * periodically starts an UploadRunnable thread to send it. record is the entry point: it writes
 * the outcome, then decides under this object's lock whether an upload is due. While `uploading`
 * is set, writes go to a second cache file, so the upload can clear the main file without losing
 * them. UploadRunnable resets the flag and the upload time, then sends the cache file. The last
 * upload time lives in the main file under a reserved key that buildPayload leaves out.
 */
package app.http.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import app.device.AppContextProvider;
import app.device.Logger;

import com.lannevel.base.utils.MultiprocessSharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Statistics collector.
 */
public class HttpStatsCollector {

    /**
     * Static, so a live upload thread started by any collector instance blocks new uploads from
     * all of them.
     */
    public static Thread uploadThread;

    public Context context;

    public SharedPreferences prefs;

    public SharedPreferences cachePrefs;

    /**
     * -1 means no upload time is known yet. The upload thread writes this field and callers of
     * record read it, hence volatile.
     */
    public volatile long lastUploadTime = -1L;

    /**
     * True from the moment an upload is scheduled until UploadRunnable's finally block clears it.
     */
    public AtomicBoolean uploading = new AtomicBoolean(false);

    private static final String KEY_LAST_UPLOAD_TIME = "key_last_upload_time";

    /**
     * Constructor.
     */
    public HttpStatsCollector() {
        this.context = AppContextProvider.getContext();
        prefs = new MultiprocessSharedPreferences(this.context,
                "file_http_monitor", Context.MODE_PRIVATE);
        cachePrefs = new MultiprocessSharedPreferences(this.context,
                "file_http_monitor_cache", Context.MODE_PRIVATE);
        if (prefs.contains(KEY_LAST_UPLOAD_TIME)) {
            // The default is unused here because contains was checked first.
            lastUploadTime = prefs.getLong(KEY_LAST_UPLOAD_TIME,
                    System.currentTimeMillis());
        }
    }

    /**
     * Returns null for a null or empty map. The reserved time key is skipped because it holds a
     * long, while every other value is cast to String, the type that record stores.
     */
    public static HashMap buildPayload(HttpStatsCollector collector,
                                       Map infoMap, boolean isCache) {
        HashMap data = null;
        if (infoMap != null && infoMap.size() > 0) {
            Logger.printWithTag("HttpMonitorUpLoad", "upLoadData start isCache=" + isCache);
            Iterator iter = infoMap.entrySet().iterator();
            data = new HashMap();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                if (KEY_LAST_UPLOAD_TIME.equals(key)) {
                    continue;
                }
                String val = (String) entry.getValue();
                data.put(key, val);
            }
            Logger.printWithTag("HttpMonitorUpLoad", "upLoadData end size=" + data.size()
                    + "   isCache=" + isCache);
        }
        return data;
    }

    public static void saveLastUploadTime(HttpStatsCollector collector, long time) {
        SharedPreferences.Editor editor = collector.prefs.edit();
        editor.putLong(KEY_LAST_UPLOAD_TIME, time);
        editor.apply();
    }

    /**
     * Add data to collector.
     *
     * @param requestRecord The RequestRecord built from a request.
     */
    public void record(RequestRecord requestRecord) {
        // Only about one call in twenty is kept; the rest return without doing anything.
        if (Math.random() < 0.05) {
            boolean useCacheSp = false;
            SharedPreferences.Editor editor = null;
            // A record arriving while an upload is in progress lands in the cache file, which
            // UploadRunnable sends after the main file.
            if (uploading.get()) {
                editor = cachePrefs.edit();
                useCacheSp = true;
            } else {
                editor = prefs.edit();
            }

            Uri uri = Uri.parse(requestRecord.url);
            String host = uri.getHost();
            String path = uri.getPath();
            StringBuilder builder = new StringBuilder();
            Logger.printWithTag("HttpMonitorUpLoad", "addData start-------------------------------------------" + "useCacheSp=" + useCacheSp);
            builder.append("url=").append(requestRecord.url).append("   host=").append(host).append("   path=").
                    append(path);
            Logger.printWithTag("HttpMonitorUpLoad", builder.toString());
            // The URL path is the key, so a later record for the same path replaces the earlier
            // one. Example: a 200 that took 3500 ms stores "200_3s", and a failure after 800 ms
            // stores "-1".
            if (requestRecord.durationMs >= 3000L) {
                editor.putString(path, "" + requestRecord.code + "_3s");
            } else {
                editor.putString(path, "" + requestRecord.code);
            }
            editor.apply();

            if (uploading.get()) {
                Logger.printWithTag("HttpMonitorUpLoad", "upLoadData  return-------------------------------------------");
                Logger.printWithTag("HttpMonitorUpLoad", "addData end--------------------------------------" + "useCacheSp=" + useCacheSp);
                return;
            }
            // Covers the window after UploadRunnable clears `uploading` but before its thread has
            // finished sending the cache file.
            if (uploadThread != null && uploadThread.isAlive()) {
                Logger.printWithTag("HttpMonitorUpLoad", "uploadThread thread is alive----------------------");
                Logger.printWithTag("HttpMonitorUpLoad", "addData end--------------------------------------" + "useCacheSp=" + useCacheSp);
                return;
            }

            boolean needUpLoad = false;
            synchronized (this) {
                // The first sampled record with no stored time only starts the clock and saves it;
                // no upload follows from it.
                if (lastUploadTime == -1L) {
                    lastUploadTime = System.currentTimeMillis();
                    saveLastUploadTime(this, lastUploadTime);
                } else {
                    ConnectivityManager conMann = (ConnectivityManager) context.getSystemService(
                            Context.CONNECTIVITY_SERVICE);
                    NetworkInfo[] networkInfo = conMann.getAllNetworkInfo();
                    boolean networkAvailable = false;
                    if (networkInfo != null) {
                        for (int i = 0; i < networkInfo.length; i += 1) {
                            // A single connected network is enough to allow an upload.
                            if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                                networkAvailable = true;
                            }
                        }
                    }
                    if (networkAvailable) {
                        long time = 60000;
                        Logger.printWithTag("HttpMonitorUpLoad",
                                "needUpLoad System.currentTimeMillis() - lastUploadTime=" + (System
                                        .currentTimeMillis() - lastUploadTime) + "   time=" + time);
                        // Example: if the last upload was at t and this record comes at t+61000
                        // ms, the 61000 ms gap exceeds 60000 and an upload is due. At t+59000 it
                        // is not.
                        if (System.currentTimeMillis() - lastUploadTime > time) {
                            needUpLoad = true;
                        }
                    }
                }
            }
            if (needUpLoad && uploading.compareAndSet(false, true)) {
                // The flag is set before the thread starts, so records arriving meanwhile go to
                // the cache file, and only the caller that sets it starts an upload.
                // UploadRunnable clears it when done.
                uploadThread = new Thread(new UploadRunnable(this));
                uploadThread.start();
            }
            Logger.printWithTag("HttpMonitorUpLoad", "addData end--------------------------------------" + "useCacheSp=" + useCacheSp);
        }
    }

    /**
     * Record of a single request.
     */
    public static class RequestRecord {

        public String url;

        public int code;

        public long durationMs;

        /**
         * Constructor.
         *
         * @param url        Request URL.
         * @param code       Response status code, -1 if the request failed.
         * @param durationMs Request duration in milliseconds.
         */
        public RequestRecord(String url, int code, long durationMs) {
            this.url = url;
            this.code = code;
            this.durationMs = durationMs;
        }
    }
}

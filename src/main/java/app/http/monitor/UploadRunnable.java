/*
 * Runs on the collector's upload thread. It sends the main file's entries as one "http_monitor"
 * event through TCAgent.onEvent and clears that file. Then, even if that step threw, it resets the
 * collector's uploading flag and upload time, and sends and clears whatever collected in the cache
 * file meanwhile.
 */
package app.http.monitor;

import android.content.SharedPreferences;

import app.device.AppContextProvider;
import app.device.Logger;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * UploadRunnable to upload statistics data.
 */
public class UploadRunnable implements Runnable {

    public final HttpStatsCollector collector;

    /**
     * Constructor.
     *
     * @param collector The collector whose data is uploaded.
     */
    public UploadRunnable(HttpStatsCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        try {
            HashMap data = null;
            Map infoMap = null;
            if (collector.prefs != null) {
                infoMap = collector.prefs.getAll();
                data = HttpStatsCollector.buildPayload(collector, infoMap, false);
                // The main file is cleared only after a non-empty payload has been passed to
                // onEvent. If an exception occurs before that, the data stays for the next upload.
                if (data != null && data.size() > 0) {
                    TCAgent.onEvent(AppContextProvider.getContext(),
                            "http_monitor", "", data);
                    SharedPreferences.Editor editor = collector.prefs.edit();
                    editor.clear();
                    editor.apply();
                }
            }
        } catch (Exception e) {
            Logger.printWithTag("HttpMonitorUpLoad", "upLoadData error=" + e.getLocalizedMessage());
        } finally {
            // Clearing the flag sends new records to the main file again. Resetting the time means
            // the next upload waits at least another 60000 ms, even after a failed send.
            collector.uploading.set(false);
            collector.lastUploadTime = System.currentTimeMillis();
            HttpStatsCollector.saveLastUploadTime(collector,
                    collector.lastUploadTime);
            HashMap data = null;
            if (collector.cachePrefs != null) {
                data = HttpStatsCollector.buildPayload(collector, collector.cachePrefs.getAll(), true);
            }

            // buildPayload returns null for an empty cache file, so nothing is sent in that case.
            if (data != null) {
                TCAgent.onEvent(AppContextProvider.getContext(), "http_monitor", "", data);
                SharedPreferences.Editor editor = collector.cachePrefs.edit();
                editor.clear();
                editor.apply();
            }
        }
    }
}

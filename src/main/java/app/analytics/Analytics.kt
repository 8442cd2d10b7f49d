/*
 * Fans each analytics call out to several sinks: TCAgent gets every event and page start or end,
 * the BoxTracker tracker gets them only once PendingEventStore reports initialized, and
 * PendingEventStore.trackEvent gets every call regardless.
 */
package app.analytics

import boxtracker.core.BatchUploader
import boxtracker.core.EventTracker
import boxtracker.core.PendingEventStore
import boxtracker.data.record.EventRecorder
import com.lannevel.poros.girl.PorosGirlApp
import com.tendcloud.tenddata.TCAgent
import java.util.HashMap

/**
 * 汇总各平台的埋点事件
 */
object Analytics {

    private val extrasMap = HashMap<String, String>()

    fun trackEvent(event: String, map: Map<String, String>) {
        TCAgent.onEvent(PorosGirlApp.getInstance(), event, null, map)
        if (PendingEventStore.initialized.get()) {
            val delegate = EventTracker.Holder.INSTANCE.delegate
            if (delegate != null) {
                (delegate as BatchUploader).checkBatchCount()
                EventRecorder.recordEvent(event, map)
            }
        }
        PendingEventStore.trackEvent("onEvent", event, map)
    }

    fun onPagePause(pageId: String, parameters: Map<String, String>) {
        if (PendingEventStore.initialized.get()) {
            EventTracker.Holder.INSTANCE.onPagePause(parameters)
        }
        // A pause is stored with an empty event name, while a resume stores the page id.
        PendingEventStore.trackEvent("pagePause", "", parameters)
        TCAgent.onPageEnd(PorosGirlApp.getInstance(), pageId)
    }

    fun onPageResume(pageId: String, parameters: Map<String, String>) {
        if (PendingEventStore.initialized.get()) {
            EventTracker.Holder.INSTANCE.onPageResume(pageId, parameters)
        }
        PendingEventStore.trackEvent("pageResume", pageId, parameters)
        TCAgent.onPageStart(PorosGirlApp.getInstance(), pageId)
    }

}

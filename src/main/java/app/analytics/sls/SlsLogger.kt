package app.analytics.sls

import android.content.Context
import boxtracker.core.BatchUploader
import boxtracker.core.EventTracker
import boxtracker.core.FlushTimer
import boxtracker.core.PendingEventStore
import boxtracker.data.db.EventDatabase

/**
 * 阿里SLS日志组件控制类
 */
class SlsLogger {
    companion object {
        /** Stored rows are uploaded at least this often (ms), besides at the batch threshold. */
        const val FLUSH_INTERVAL = 60_000L

        /**
         * Set by [init], once the tracker is started.
         */
        var instance: SlsLogger? = null

        /**
         * Starts BoxTracker with its batches posted to SLS: opens the Box_Note store, makes the
         * uploader the tracker's delegate, replays the events tracked before the start and starts
         * the flush timer. Call on the main thread (a new application, as in tests, starts it again).
         */
        @JvmStatic
        fun init(context: Context) {
            val logger = SlsLogger()
            instance = logger
            EventDatabase.Holder.INSTANCE.init(context)
            PendingEventStore.packageName = context.packageName
            val uploader = BatchUploader(context, SlsReportListener(logger))
            uploader.timer = FlushTimer(uploader)
            EventTracker.Holder.INSTANCE.delegate = uploader
            PendingEventStore.stage = 3
            PendingEventStore.initialized.set(true)
            // Once initialized, a call only replays what was buffered before.
            PendingEventStore.trackEvent("replay", "", HashMap())
            uploader.timer.reschedule(FLUSH_INTERVAL)
        }
    }


}

package app.common.util

import app.network.endpoints.ApiUrls
import appkit.AppStateTracker
import core.call.RequestCalls
import app.network.HttpClient

object BackgroundReporter : Runnable {
    /**
     * Every exception is swallowed, because a periodic task on a ScheduledExecutorService stops
     * repeating after one uncaught exception.
     */
    override fun run() {
        try {
            val request = HttpClient.newRequest(ApiUrls.activeHeartbeatUrl)
            request.addParam("is_background", AppStateTracker.instance.isBackground)
            RequestCalls.toCall(request).execute()
            // The counter rises only when execute returns without throwing.
            TaskState.counter++
        } catch (e: Exception) {}
    }
}

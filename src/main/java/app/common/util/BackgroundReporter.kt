/*
 * Posts one heartbeat saying whether the app is in the background. As a Runnable it can run on any
 * executor thread.
 */
package app.common.util

import app.analytics2.AnalyticsUtils.postPoros
import app.network.endpoints.ApiUrls
import appkit.AppStateTracker
import app.network.HttpClient

object BackgroundReporter : Runnable {
    override fun run() {
        try {
            val request = HttpClient.newRequest(ApiUrls.activeHeartbeatUrl)
            request.addParam("is_background", AppStateTracker.instance.isBackground)
            // blockingFirst holds this thread until the first result. Any error it throws is
            // caught below.
            request.postPoros().blockingFirst()
            // The counter rises only when the call returns without throwing.
            TaskState.counter++
        } catch (e: Exception) {}
    }
}

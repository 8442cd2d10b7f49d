/*
 * Process-wide state: a counter, a 10-second default interval and an optional executor.
 */
package app.common.util

import java.util.concurrent.ScheduledExecutorService

class TaskState {
    companion object {
        var counter = 0
        var intervalSeconds: Long = 10L

        var executor: ScheduledExecutorService? = null
    }
}

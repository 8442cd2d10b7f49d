/*
 * Handles the start-up config answer: a success restarts the heartbeat schedule, and a failure
 * hands the bean to the app view model.
 */
package app.common.util

import app.PorosAppViewModel
import app.network.callback.BeanObserver
import com.lannevel.poros.girl.PorosGirlApp
import com.lannevel.poros.girl.entity.AppConfig
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The start-up config: its heartbeat interval schedules BackgroundReporter; a refused config sends
 * the splash page to login.
 */
class ConfigRequestCallback : BeanObserver<AppConfig>() {
    override fun onBeanSuccess(bean: AppConfig) {
        // A zero or negative interval keeps the previous TaskState.intervalSeconds.
        if (bean.heartbeat_interval > 0) TaskState.intervalSeconds = bean.heartbeat_interval
        // Stopping the earlier executor first leaves a single heartbeat running; runs start
        // immediately, e.g. interval 30 gives 0, 30, 60 s.
        TaskState.executor?.shutdownNow()
        TaskState.executor = Executors.newSingleThreadScheduledExecutor().apply {
            scheduleAtFixedRate(BackgroundReporter, 0, TaskState.intervalSeconds, TimeUnit.SECONDS)
        }
    }

    override fun onBeanFailure(bean: AppConfig) {
        // setValue, not postValue, so this must run on the main thread.
        PorosGirlApp.getInstance().getViewModel(PorosAppViewModel::class.java).apiConfig.value = bean
    }
}

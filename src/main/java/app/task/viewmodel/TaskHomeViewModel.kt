package app.task.viewmodel

import app.analytics2.AnalyticsUtils
import app.common.util.createLazy
import app.network.HttpClient
import app.network.callback.BeanObserver
import app.network.endpoints.ApiUrls
import b.l.a.a.a.c
import com.lannevel.poros.girl.entity.BaseBean
import com.lannevel.poros.girl.entity.HomeWithdraw
import com.lannevel.poros.girl.entity.Task
import u.q.v_2

class TaskHomeViewModel : v_2() {
    val withdrawLiveData by createLazy { c<HomeWithdraw>() }
    val failureLiveData by createLazy { c<BaseBean>() }
    val successLiveData by createLazy { c<BaseBean>() }
    val tasksLiveData by createLazy { c<BaseBean>() }
    val taskLiveData by createLazy { c<Task>() }
    val pendingLiveData by createLazy { c<BaseBean>() }

    /**
     * A failed task list request posts nothing, so taskLiveData keeps whatever value it last held.
     */
    fun requestTask() {
        AnalyticsUtils
            .getWithToken(HttpClient.newRequest(ApiUrls.taskListUrl))
            .b(object : BeanObserver<Task>() {
                override fun onBeanSuccess(result: Task) {
                    taskLiveData.h(result)
                }

                override fun onBeanFailure(result: Task) {
                    // Failures are ignored
                }
            })
    }

    /**
     * This call uses POST with token while the task list uses GET; failures here also post nothing
     * to withdrawLiveData.
     */
    fun requestWithdraw() {
        AnalyticsUtils
            .postWithToken(HttpClient.newRequest(ApiUrls.withdrawInfoUrl))
            .b(object : BeanObserver<HomeWithdraw>() {
                override fun onBeanSuccess(result: HomeWithdraw) {
                    withdrawLiveData.h(result)
                }

                override fun onBeanFailure(result: HomeWithdraw) {
                    // Failures are ignored
                }
            })
    }
}

/*
 * Holds the task home screen's LiveData. requestTask fetches the task list by GET and
 * requestWithdraw fetches withdraw info by POST. Each posts only successful results and leaves
 * observers unchanged on failure. WithdrawResultCallback fills successLiveData and failureLiveData
 * by calling back into this view model.
 */
package app.task.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics2.AnalyticsUtils.getPoros
import app.analytics2.AnalyticsUtils.postPoros
import app.network.HttpClient
import app.network.callback.BeanObserver
import app.network.endpoints.ApiUrls
import com.lannevel.poros.girl.entity.BaseBean
import com.lannevel.poros.girl.entity.HomeWithdraw
import com.lannevel.poros.girl.entity.Task

class TaskHomeViewModel : ViewModel() {
    /**
     * Each LiveData is created lazily on first access, so whoever touches it first, observer or
     * poster, both share one instance.
     */
    val withdrawLiveData by lazy { MutableLiveData<HomeWithdraw>() }
    val failureLiveData by lazy { MutableLiveData<BaseBean>() }
    val successLiveData by lazy { MutableLiveData<BaseBean>() }
    val bindWeChatLiveData by lazy { MutableLiveData<BaseBean>() }
    val taskLiveData by lazy { MutableLiveData<Task>() }
    val pendingLiveData by lazy { MutableLiveData<BaseBean>() }

    fun requestTask() {
        HttpClient.newRequest(ApiUrls.taskListUrl)
            .getPoros()
            .subscribe(object : BeanObserver<Task>() {
                override fun onBeanSuccess(result: Task) {
                    taskLiveData.postValue(result)
                }

                // With no failure post, a failed load leaves taskLiveData at its last value, or
                // unset on first load.
                override fun onBeanFailure(result: Task) {
                    // Failures are ignored
                }
            })
    }

    fun requestWithdraw() {
        HttpClient.newRequest(ApiUrls.withdrawInfoUrl)
            .postPoros()
            .subscribe(object : BeanObserver<HomeWithdraw>() {
                override fun onBeanSuccess(result: HomeWithdraw) {
                    withdrawLiveData.postValue(result)
                }

                override fun onBeanFailure(result: HomeWithdraw) {
                    // Failures are ignored
                }
            })
    }
}

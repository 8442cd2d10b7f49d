/*
 * Fetches the message session list by POST and publishes the outcome. A successful HomeMessage
 * goes to messageLiveData and a failed one to errorLiveData, so observers tell them apart by which
 * LiveData fires.
 */
package app.task.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics2.AnalyticsUtils.postPoros
import app.network.HttpClient
import app.network.callback.BeanObserver
import app.network.endpoints.ApiUrls
import com.lannevel.poros.girl.entity.HomeMessage

class HomeMessageViewModel : ViewModel() {
    val messageLiveData by lazy { MutableLiveData<HomeMessage>() }
    val errorLiveData by lazy { MutableLiveData<HomeMessage>() }

    fun requestMessage() {
        // Each call starts a new request, and nothing here cancels an earlier one.
        HttpClient.newRequest(ApiUrls.msgSessionListUrl)
            .postPoros()
            .subscribe(object : BeanObserver<HomeMessage>() {
                override fun onBeanSuccess(result: HomeMessage) {
                    messageLiveData.postValue(result)
                }

                override fun onBeanFailure(result: HomeMessage) {
                    errorLiveData.postValue(result)
                }
            })
    }
}

/*
 * Loads one page of balance records per call. The outcome goes to one of two LiveData fields:
 * successLiveData for a successful bean, failureLiveData for a failed one. postValue lets the
 * result arrive on any thread, and observers receive the latest posted bean.
 */
package app.withdraw.history.model

import androidx.lifecycle.ViewModel
import app.network.HttpClient
import app.network.callback.BeanObserver
import app.network.endpoints.ApiUrls
import androidx.lifecycle.MutableLiveData
import app.analytics2.AnalyticsUtils.getPoros
import com.lannevel.poros.girl.entity.WithdrawHistory

class WithdrawHistoryViewModel : ViewModel() {

    // 失败回调
    val failureLiveData: MutableLiveData<WithdrawHistory> by lazy {
        MutableLiveData<WithdrawHistory>()
    }

    // 成功回调
    val successLiveData: MutableLiveData<WithdrawHistory> by lazy {
        MutableLiveData<WithdrawHistory>()
    }

    // 网络请求
    fun loadHistoryPage(page: Int) {
        val request = HttpClient.newRequest(ApiUrls.balanceRecordUrl)
        // The page number is sent unchanged; the caller decides where counting starts.
        request.addParam("page", page)
        request.getPoros()
            .subscribe(object : BeanObserver<WithdrawHistory>() {
                override fun onBeanSuccess(bean: WithdrawHistory) {
                    successLiveData.postValue(bean)
                }

                override fun onBeanFailure(bean: WithdrawHistory) {
                    failureLiveData.postValue(bean)
                }
            })
    }
}

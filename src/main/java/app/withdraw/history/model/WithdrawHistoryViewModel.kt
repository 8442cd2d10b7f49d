package app.withdraw.history.model

import androidx.lifecycle.ViewModel
import app.network.HttpClient
import app.network.callback.BeanObserver
import app.network.endpoints.ApiUrls
import b.l.a.a.a.c
import com.lannevel.poros.girl.entity.WithdrawHistory

class WithdrawHistoryViewModel : ViewModel() {

    // 失败回调
    val failureLiveData: c<WithdrawHistory> by lazy {
        c<WithdrawHistory>()
    }

    // 成功回调
    val successLiveData: c<WithdrawHistory> by lazy {
        c<WithdrawHistory>()
    }

    // 网络请求
    fun loadHistoryPage(page: Int) {
        val request = HttpClient.newRequest(ApiUrls.balanceRecordUrl)
        // The page is sent as given, starting from 0 on refresh.
        request.addParam("page", page)
        b.k.a.a.a.R(request)
            .b(object : BeanObserver<WithdrawHistory>() {
                override fun onBeanSuccess(bean: WithdrawHistory) {
                    successLiveData.h(bean)
                }

                override fun onBeanFailure(bean: WithdrawHistory) {
                    failureLiveData.h(bean)
                }
            })
    }
}

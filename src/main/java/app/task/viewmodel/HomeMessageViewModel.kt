package app.task.viewmodel

import app.analytics2.AnalyticsUtils
import app.common.util.createLazy
import app.network.HttpClient
import app.network.callback.BeanObserver
import app.network.endpoints.ApiUrls
import b.l.a.a.a.c
import com.lannevel.poros.girl.entity.HomeMessage
import u.q.v_2

class HomeMessageViewModel : v_2() {
    val messageLiveData by createLazy { c<HomeMessage>() }
    val errorLiveData by createLazy { c<HomeMessage>() }

    /**
     * Failures go to errorLiveData, leaving messageLiveData at its previous value.
     */
    fun requestMessage() {
        AnalyticsUtils
            .postWithToken(HttpClient.newRequest(ApiUrls.msgSessionListUrl))
            .b(object : BeanObserver<HomeMessage>() {
                override fun onBeanSuccess(result: HomeMessage) {
                    messageLiveData.h(result)
                }

                override fun onBeanFailure(result: HomeMessage) {
                    errorLiveData.h(result)
                }
            })
    }
}

package app.user.profile

import app.analytics2.AnalyticsUtils
import app.network.callback.BeanObserver
import app.network.HttpClient
import app.network.endpoints.ApiUrls
import com.lannevel.poros.girl.entity.RandomVoiceBean
import u.q.o
import u.q.v_2
import v.a.a.a.a.b_2

class RandomVoiceViewModel : v_2() {

    /**
     * Both holders are created lazily on first access.
     */
    val successLiveData: o<RandomVoiceBean> by lazy { o<RandomVoiceBean>() }
    val errorLiveData: o<RandomVoiceBean> by lazy { o<RandomVoiceBean>() }

    /**
     * Success and failure each go to their own holder, so observers watch both to learn the
     * outcome.
     */
    fun loadRandomVoices()  {
        AnalyticsUtils.execute(
            HttpClient.newRequest(ApiUrls.randomVoiceUrl),
        )
            .g(b_2.a())
            .b(object : BeanObserver<RandomVoiceBean>() {
                override fun onBeanSuccess(bean: RandomVoiceBean) {
                    successLiveData.h(bean)
                }

                // A failure still delivers a RandomVoiceBean, so error details are read from the
                // bean itself.
                override fun onBeanFailure(bean: RandomVoiceBean) {
                    errorLiveData.h(bean)
                }
            })
    }
}

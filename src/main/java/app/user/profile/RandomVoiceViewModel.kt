/*
 * Fetches random voices and exposes the outcome through two LiveData fields, one for a successful
 * bean and one for a failed one, both set on the main thread.
 */
package app.user.profile

import app.analytics2.AnalyticsUtils.getPoros
import app.network.callback.BeanObserver
import app.network.HttpClient
import app.network.endpoints.ApiUrls
import com.lannevel.poros.girl.entity.RandomVoiceBean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class RandomVoiceViewModel : ViewModel() {

    /**
     * Both fields are created lazily on first access, so a view can observe them before any load
     * starts.
     */
    val successLiveData: MutableLiveData<RandomVoiceBean> by lazy { MutableLiveData<RandomVoiceBean>() }
    val errorLiveData: MutableLiveData<RandomVoiceBean> by lazy { MutableLiveData<RandomVoiceBean>() }

    /**
     * Each call sends a new request; results are delivered on the main thread, where
     * LiveData.value may be set.
     */
    fun loadRandomVoices()  {
        HttpClient.newRequest(ApiUrls.randomVoiceUrl)
            .getPoros()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BeanObserver<RandomVoiceBean>() {
                override fun onBeanSuccess(bean: RandomVoiceBean) {
                    successLiveData.value = bean
                }

                override fun onBeanFailure(bean: RandomVoiceBean) {
                    errorLiveData.value = bean
                }
            })
    }
}

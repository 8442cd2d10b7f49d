/*
 * Exposes account network results as LiveData. checkUpdate queries the update endpoint for
 * app_name "cpquan" and posts the parsed UpdateInfo. login posts the OAuth login outcome to one of
 * two LiveData objects. Results arrive through RxJava observers and are published with postValue,
 * which is safe to call from a background thread; an observer may see only the latest value. Each
 * LiveData is created on first access.
 */
package app.login.account

import app.network.HttpClient
import app.json.JsonUtils
import app.network.callback.BeanObserver
import app.network.endpoints.ApiUrls
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.observers.DisposableObserver
import com.lannevel.poros.girl.entity.LoginBean
import com.lannevel.poros.girl.entity.UpdateInfo

class AccountViewModel : ViewModel() {
    /**
     * loginFailData gets the body of a failed login and loginData the body of a successful one;
     * both bodies are parsed as LoginBean.
     */
    val loginFailData by lazy { MutableLiveData<LoginBean>() }
    val loginData by lazy { MutableLiveData<LoginBean>() }
    val updateData by lazy { MutableLiveData<UpdateInfo>() }

    fun checkUpdate() {
        HttpClient.newRequest(ApiUrls.UPDATE_URL)
            .addParam("app_name", "cpquan")
            .get()
            .subscribe(object : DisposableObserver<String>() {
                override fun onNext(t: String) {
                    if (!t.isNullOrEmpty()) {
                        val bean =
                            JsonUtils.fromJson(t, UpdateInfo::class.java)
                        // Only a non-empty body with code 100 reaches updateData. Errors, empty
                        // or unreadable bodies and other codes post nothing.
                        if (bean?.code == 100) {
                            updateData.postValue(bean)
                        }
                    }
                }

                override fun onError(e: Throwable) { }

                override fun onComplete() {
                }
            })
    }

    /**
     * openid may be null and is passed to addParam as it is, and from is sent as oauth_from.
     * BeanObserver decides which of its two callbacks a response reaches.
     */
    fun login(openid: String?, accessToken: String, from: Int) {
        HttpClient.newRequest(ApiUrls.loginUrl)
            .addParam("openid", openid)
            .addParam("access_token", accessToken)
            .addParam("oauth_from", from)
            .post()
            .subscribe(object : BeanObserver<LoginBean>() {
                override fun onBeanSuccess(bean: LoginBean) {
                    loginData.postValue(bean)
                }

                override fun onBeanFailure(bean: LoginBean) {
                    // Failed logins arrive only here, so a screen that observes only loginData
                    // never learns of a failure.
                    loginFailData.postValue(bean)
                }
            })
    }
}

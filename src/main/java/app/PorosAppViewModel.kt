package app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics2.AnalyticsUtils.getPoros
import app.common.util.KvCache
import app.network.HttpClient
import app.network.callback.BeanObserver
import app.network.endpoints.ApiUrls
import com.lannevel.poros.girl.entity.AppConfig
import com.lannevel.poros.girl.entity.LoginBean

/**
 * The app-scoped view model (PorosGirlApp.getViewModel): values that pages other than their
 * producer react to.
 */
class PorosAppViewModel : ViewModel() {
    /** "success" each time GuideManager has refreshed the cached guide state. */
    val guideLoaded = MutableLiveData<String>()

    /** The server config; the splash page leaves for login when it arrives. */
    val apiConfig = MutableLiveData<AppConfig>()

    /** The main page's tab to select (0 消息, 1 提现, 2 我的). */
    val switchTabLiveData = MutableLiveData<Int>()

    /** Whether the 提现 tab shows its dot (small cash can be withdrawn). */
    val dotShow = MutableLiveData<Boolean>()

    /** The WeChat auth code of a sign-in, and of a binding for withdrawal. */
    val tokenData = MutableLiveData<String>()
    val bindLiveData = MutableLiveData<String>()

    /** The balance the chat room last heard of. */
    val balanceData = MutableLiveData<String>()

    /** Posted when the server says the login token is no longer valid. */
    val loginExpired = MutableLiveData<Boolean>()

    /** Reloads the logged-in user (USER_INFO) from the server; its balance goes to [balanceData]. */
    fun refresh() {
        HttpClient.newRequest(ApiUrls.LOGIN_STATUS).getPoros().subscribe(object : BeanObserver<LoginBean>() {
            override fun onBeanSuccess(bean: LoginBean) {
                val info = bean.user_info ?: return
                KvCache.putParcelable("USER_INFO", info)
                balanceData.postValue(info.balance)
            }

            override fun onBeanFailure(bean: LoginBean) {}
        })
    }
}

package app.login.account

import app.common.util.createLazy
import app.network.HttpClient
import app.json.JsonUtils
import app.network.callback.BeanObserver
import app.network.endpoints.ApiUrls
import b.l.a.a.a.c
import com.lannevel.poros.girl.entity.BaseBean
import com.lannevel.poros.girl.entity.LoginBean
import com.lannevel.poros.girl.entity.UpdateInfo
import u.q.v_2

class AccountViewModel : v_2() {
    /**
     * guestLoginData gets the body of a failed login and loginData the body of a successful one;
     * both bodies are cast to LoginBean.
     */
    val guestLoginData by createLazy { c<LoginBean>() }
    val loginData by createLazy { c<LoginBean>() }
    val updateData by createLazy { c<UpdateInfo>() }

    fun checkUpdate() {
        HttpClient.request("http://update.example/appversion/app_update")
            .addParam("app_name", "cpquan")
            .get()
            .b(object : v.a.a.g.a<String>() {
                override fun c(t: String?) {
                    if (!t.isNullOrEmpty()) {
                        val bean =
                            JsonUtils.fromJson(t, UpdateInfo::class.java)
                        // Only a non-empty body with code 100 reaches updateData. Errors, empty
                        // bodies and other codes post nothing.
                        if (bean.code == 100) {
                            updateData.h(bean)
                        }
                    }
                }

                override fun onError(e: Throwable?) { }

                override fun onComplete() {
                }
            })
    }

    fun login(openid: String, accessToken: String, from: Int) {
        HttpClient.request(ApiUrls.loginUrl)
            .addParam("openid", openid)
            .addParam("access_token", accessToken)
            .addParam("oauth_from", from)
            .postJson()
            .b(object : BeanObserver<BaseBean>() {
                override fun onBeanSuccess(bean: BaseBean) {
                    loginData.h(bean as LoginBean)
                }

                override fun onBeanFailure(bean: BaseBean) {
                    guestLoginData.h(bean as LoginBean)
                }
            })
    }
}

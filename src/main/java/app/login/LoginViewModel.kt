package app.login

import androidx.lifecycle.ViewModel
import b.l.a.a.a.c
import com.lannevel.poros.girl.entity.LoginBean

class LoginViewModel : ViewModel() {
    /**
     * Built by the factory on first access; every later call returns that same instance.
     */
    private val loginData by lazy(LoginDataFactory)

    fun getLoginData(): c<LoginBean> {
        return loginData
    }

    /**
     * 登陆信息
     */
    private object LoginDataFactory : () -> c<LoginBean> {
        override fun invoke(): c<LoginBean> {
            return c()
        }

    }


}

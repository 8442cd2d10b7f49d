/*
 * Holds the login result as LiveData that LoginDataFactory creates on the first access to
 * loginData. LoginResultCallback posts both outcomes into it.
 */
package app.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.lannevel.poros.girl.entity.LoginBean

class LoginViewModel : ViewModel() {
    val loginData by lazy(LoginDataFactory)

    /**
     * 登陆信息
     */
    private object LoginDataFactory : () -> MutableLiveData<LoginBean> {
        override fun invoke(): MutableLiveData<LoginBean> {
            return MutableLiveData()
        }

    }


}

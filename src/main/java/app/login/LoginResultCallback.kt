package app.login

import app.network.callback.BeanObserver
import com.lannevel.poros.girl.entity.LoginBean

/**
 * Both outcomes go to the same login data, parsed as LoginBean.
 */
class LoginResultCallback(val viewModel: LoginViewModel) : BeanObserver<LoginBean>() {
    override fun onBeanSuccess(result: LoginBean) {
        viewModel.loginData.postValue(result)
    }

    override fun onBeanFailure(result: LoginBean) {
        viewModel.loginData.postValue(result)
    }
}

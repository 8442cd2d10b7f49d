package app.login

import app.network.callback.BeanObserver
import com.lannevel.poros.girl.entity.BaseBean
import com.lannevel.poros.girl.entity.LoginBean

/**
 * Both outcomes go to the same login data; a result that is not a LoginBean throws
 * ClassCastException.
 */
class LoginResultCallback(val viewModel: LoginViewModel) : BeanObserver<BaseBean>() {
    override fun onSuccess(result: BaseBean) {
        viewModel.getLoginData().h(result as LoginBean)
    }

    override fun onFailure(result: BaseBean) {
        viewModel.getLoginData().h(result as LoginBean)
    }
}

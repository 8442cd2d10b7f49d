/*
 * Feeds a user-center response into the view model: the whole bean goes to userCenterInfo on
 * success, only its msg to errorMessage on failure.
 */
package app.user.profile

import app.network.callback.BeanObserver
import com.lannevel.poros.girl.entity.UserCenterInfo

internal class UserCenterCallback(private val viewModel: UserProfileViewModel) :
    BeanObserver<UserCenterInfo>() {
    override fun onBeanSuccess(bean: UserCenterInfo) {
        viewModel.userCenterInfo.value = bean
    }

    override fun onBeanFailure(bean: UserCenterInfo) {
        viewModel.errorMessage.value = bean.msg
    }
}

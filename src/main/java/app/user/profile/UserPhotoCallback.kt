/*
 * Feeds a photo-page response into the view model: the bean goes to userPhotoInfo on success, only
 * its msg to errorMessage on failure.
 */
package app.user.profile

import app.network.callback.BeanObserver
import com.lannevel.poros.girl.entity.UserPhotoInfo

internal class UserPhotoCallback(private val viewModel: UserProfileViewModel) :
    BeanObserver<UserPhotoInfo>() {
    override fun onBeanSuccess(bean: UserPhotoInfo) {
        viewModel.userPhotoInfo.value = bean
    }

    override fun onBeanFailure(bean: UserPhotoInfo) {
        viewModel.errorMessage.value = bean.msg
    }
}

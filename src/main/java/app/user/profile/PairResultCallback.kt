package app.user.profile

import com.lannevel.poros.girl.entity.BaseBean
import app.network.callback.BeanObserver

internal class PairResultCallback(
    private val viewModel: UserProfileViewModel,
    private val listKey: String,
    private val position: Int
) : BeanObserver<BaseBean>() {

    /**
     * Success publishes the list key and position given at construction; the response body is ignored.
     */
    override fun onBeanSuccess(bean: BaseBean) {
        viewModel.deletedPhoto.value = Pair(listKey, position)
    }

    override fun onBeanFailure(bean: BaseBean) {
        viewModel.errorMessage.value = bean.msg
    }
}

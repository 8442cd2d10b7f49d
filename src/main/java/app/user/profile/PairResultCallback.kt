package app.user.profile

import com.lannevel.poros.girl.entity.BaseBean
import app.network.callback.BeanObserver

internal class PairResultCallback(
    private val viewModel: UserProfileViewModel,
    private val key: String,
    private val page: Int
) : BeanObserver<BaseBean>() {

    /**
     * Success publishes the key and page given at construction; the response body is ignored.
     */
    override fun onBeanSuccess(bean: BaseBean) {
        viewModel.userIdPage.value = Pair(key, page)
    }

    override fun onBeanFailure(bean: BaseBean) {
        viewModel.errorMessage.value = bean.msg
    }
}

package app.task.viewmodel

import app.network.callback.BeanObserver
import com.lannevel.poros.girl.entity.BaseBean

/**
 * Both outcomes post to bindWeChatLiveData; observers tell them apart from the BaseBean.
 */
class BindWeChatResultCallback(private val viewModel: TaskHomeViewModel) : BeanObserver<BaseBean>() {
    override fun onBeanSuccess(result: BaseBean) {
        viewModel.bindWeChatLiveData.postValue(result)
    }

    override fun onBeanFailure(result: BaseBean) {
        viewModel.bindWeChatLiveData.postValue(result)
    }
}

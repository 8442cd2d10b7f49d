package app.task.viewmodel

import app.network.callback.BeanObserver
import com.lannevel.poros.girl.entity.BaseBean

/**
 * Both outcomes post to tasksLiveData; observers tell them apart from the BaseBean.
 */
class TaskResultCallback(private val viewModel: TaskHomeViewModel) : BeanObserver<BaseBean>() {
    override fun onBeanSuccess(result: BaseBean) {
        viewModel.tasksLiveData.postValue(result)
    }

    override fun onBeanFailure(result: BaseBean) {
        viewModel.tasksLiveData.postValue(result)
    }
}

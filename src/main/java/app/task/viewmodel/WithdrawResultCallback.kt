/*
 * Routes a withdraw request's result into TaskHomeViewModel: success goes to successLiveData and
 * failure to failureLiveData, both via postValue.
 */
package app.task.viewmodel

import app.network.callback.BeanObserver
import com.lannevel.poros.girl.entity.BaseBean

class WithdrawResultCallback(private val viewModel: TaskHomeViewModel) : BeanObserver<BaseBean>() {
    override fun onBeanSuccess(result: BaseBean) {
        viewModel.successLiveData.postValue(result)
    }

    override fun onBeanFailure(result: BaseBean) {
        viewModel.failureLiveData.postValue(result)
    }
}

package app.home.withdraw

import androidx.lifecycle.Observer
import com.lannevel.poros.girl.entity.BaseBean

/**
 * Any emitted bean opens the success dialog and reloads the lowered balance. Its code and
 * message are ignored.
 */
class WithdrawSuccessObserver(private val fragment: HomeWithdrawFragment) : Observer<BaseBean> {
    override fun onChanged(bean: BaseBean) {
        fragment.withdrawSuccessDialog.showPopupWindow()
        fragment.viewModel.requestWithdraw()
    }
}

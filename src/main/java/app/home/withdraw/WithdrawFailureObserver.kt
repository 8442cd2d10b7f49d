package app.home.withdraw

import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.PorosGirlApp
import app.PorosAppViewModel
import com.lannevel.poros.girl.entity.BaseBean

/**
 * Handles a refused withdrawal. fragment is public because BindWeChatCodeObserver reaches the
 * fragment through it.
 */
class WithdrawFailureObserver(val fragment: HomeWithdrawFragment) : Observer<BaseBean> {
    override fun onChanged(bean: BaseBean) {
        when (bean.code) {
            // 6001: WeChat has to be bound first
            6001 -> {
                // Uses the fragment as lifecycle owner, so the code observer goes away with the
                // fragment; one observer serves every 6001, and a code already delivered is
                // dropped so only a new authorisation binds.
                val bindLiveData = PorosGirlApp.getInstance()[PorosAppViewModel::class.java].bindLiveData
                bindLiveData.value = null
                if (!bindLiveData.hasObservers()) bindLiveData.observe(
                    fragment,
                    BindWeChatCodeObserver(this)
                )
                fragment.bindWeChatDialog.showPopupWindow()
            }
            else -> {
                // Every other code shows the server message.
                ToastUtils.showShort(bean.msg)
            }
        }
    }
}

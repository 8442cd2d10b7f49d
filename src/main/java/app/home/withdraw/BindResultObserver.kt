package app.home.withdraw

import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.PorosGirlApp
import app.PorosAppViewModel
import com.lannevel.poros.girl.entity.BaseBean

/**
 * fragment is public because BindWeChatCodeObserver reaches the fragment through it.
 */
class BindResultObserver(val fragment: HomeWithdrawFragment) : Observer<BaseBean> {
    override fun onChanged(bean: BaseBean) {
        when (bean.code) {
            // 6001: WeChat has to be bound first
            6001 -> {
                // Uses the fragment as lifecycle owner, so the code observer goes away with the
                // fragment.
                PorosGirlApp.getInstance()[PorosAppViewModel::class.java].bindLiveData.observe(
                    fragment,
                    BindWeChatCodeObserver(this)
                )
                fragment.bindWeChatDialog.showPopupWindow()
            }
            else -> {
                // Every code other than 6001 shows the success dialog plus the server message.
                fragment.withdrawSuccessDialog.showPopupWindow()
                ToastUtils.c(bean.msg)
            }
        }
    }
}

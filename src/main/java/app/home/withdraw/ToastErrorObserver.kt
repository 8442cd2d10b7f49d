/*
 * Shows the message of every emitted BaseBean as a short toast. As a singleton it keeps no state.
 */
package app.home.withdraw

import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.entity.BaseBean

object ToastErrorObserver : Observer<BaseBean> {
    override fun onChanged(bean: BaseBean) {
        ToastUtils.showShort(bean.msg)
    }
}

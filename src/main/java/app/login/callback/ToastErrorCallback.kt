/*
 * Observer that shows a LoginBean's msg as a short toast.
 */
package app.login.callback

import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.entity.LoginBean

object ToastErrorCallback : Observer<Any?> {
    override fun onChanged(t: Any?) {
        ToastUtils.showShort((t as LoginBean).msg)
    }
}

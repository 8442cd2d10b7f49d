/*
 * Singleton observer that shows each emitted message as a short toast.
 */
package app.home.ui

import com.blankj.utilcode.util.ToastUtils
import androidx.lifecycle.Observer

object ToastObserver : Observer<String?> {
    override fun onChanged(message: String?) {
        ToastUtils.showShort(message)
    }
}

package app.home.ui

import com.blankj.utilcode.util.ToastUtils
import u.q.p

object ToastObserver : p<String?> {
    override fun a(message: String?) {
        ToastUtils.c(message)
    }
}

package common.text.util.helper

import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

/**
 * Helpers for handing a QQ answer on to its listener.
 */
object ResultUtil {

    @JvmStatic
    fun notifyError(code: Int, msg: String?, detail: String?, listener: IUiListener) {
        listener.onError(UiError(code, msg, detail))
    }

    @JvmStatic
    fun orDefault(s: String?, def: String): String {
        return if (s.isNullOrEmpty()) def else s
    }
}

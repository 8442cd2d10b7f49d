/*
 * Watches chat login status changes, clearing UserInfoStore each time the status becomes LOGINED
 * and logging every status value under LoginInfoHelper's tag.
 */
package app.chat.audio

import app.device.Logger
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode

object LoginStatusObserver : Observer<StatusCode> {
    override fun onEvent(code: StatusCode) {
        if (code == StatusCode.LOGINED) {
            UserInfoStore.clear()
        }
        Logger.printWithTag(LoginInfoHelper.TAG, "当前登录状态:" + code.value)
    }
}

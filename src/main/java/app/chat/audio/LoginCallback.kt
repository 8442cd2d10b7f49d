/*
 * Handles the result of a chat login request. On success it clears UserInfoStore and logs the
 * account and app key, on failure it logs the numeric code, and on an exception it logs the full
 * stack trace, all under LoginInfoHelper's tag.
 */
package app.chat.audio

import app.device.Logger
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo

class LoginCallback : RequestCallback<LoginInfo> {
    override fun onSuccess(param: LoginInfo?) {
        UserInfoStore.clear()
        Logger.printWithTag(
            LoginInfoHelper.TAG,
            "登录成功：account=" + param?.account + ",appKey=" + param?.appKey
        )
    }

    override fun onFailed(code: Int) {
        Logger.printWithTag(LoginInfoHelper.TAG, code.toString())
    }

    override fun onException(exception: Throwable?) {
        Logger.printWithTag(LoginInfoHelper.TAG, exception?.stackTraceToString())
    }
}

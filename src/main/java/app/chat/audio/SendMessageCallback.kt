/*
 * Logs the outcome of sending a chat message under this class's simple name: success, an exception
 * with its stack trace, or the failure code. The class is open so that subclasses can override
 * these handlers.
 */
package app.chat.audio

import app.device.Logger
import com.netease.nimlib.sdk.RequestCallback

open class SendMessageCallback : RequestCallback<Void> {

    val TAG = SendMessageCallback::class.java.simpleName

    override fun onSuccess(param: Void?) {
        Logger.printWithTag(TAG, "发送成功")
    }

    override fun onException(exception: Throwable?) {
        Logger.printWithTag(TAG, "发送异常")
        exception?.printStackTrace()
    }

    override fun onFailed(code: Int) {
        Logger.printWithTag(TAG, "当前失败原因：$code")
    }
}

/*
 * Logs the chat SDK initialization result under LoginInfoHelper's tag; a null result is logged as
 * "null".
 */
package app.chat.audio

import app.device.Logger
import com.netease.nimlib.sdk.Observer

object InitResultObserver : Observer<Boolean> {
    override fun onEvent(r: Boolean?) {
        Logger.printWithTag(LoginInfoHelper.TAG, "初始化结果:$r")
    }
}

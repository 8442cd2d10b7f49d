/*
 * Holds the QQ and WeChat sign-in entry points. The lazy tencent property creates or reuses the
 * Tencent SDK's shared sInstance for APP_QQ_ID under a lock. It yields that instance only when the
 * manifest check passes, so its nullable type must be handled. sendWeChatLogin sends a WeChat auth
 * request, or shows a toast when the client is missing. QQLoginListener turns a QQ auth response
 * into an access token and openid for its callback.
 */
package app.login.callback

import android.content.Context
import app.common.util.appContext
import app.device.Logger
import app.wechat.WXUtils
import com.tencent.open.log.SLog
import com.tencent.open.utils.Global
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.PorosGirlApp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.json.JSONObject

object ThirdPartyLoginHelper {
    private const val APP_QQ_ID = "YOUR_QQ_APP_ID"

    var qqListener: QQLoginListener? = null

    // 创建 QQ 登录实例，appId 不一致时重新创建
    val tencent: Tencent? by lazy {
        val context: Context = PorosGirlApp.instance
        // Locks on Tencent's class so code holding the same lock never sees sInstance mid-swap.
        synchronized(Tencent::class.java) {
            // Also sets the app-wide appContext to the application context as a side effect.
            appContext = context.applicationContext
            SLog.i("openSDK_LOG.Tencent", "createInstance()  -- start, appId = $APP_QQ_ID")
            val instance = Tencent.sInstance
            if (instance == null) {
                Tencent.sInstance = Tencent(APP_QQ_ID, context)
            } else {
                val currentAppId = instance.mQQAuth.mToken.appId
                SLog.i("openSDK_LOG.Tencent", "getAppId() appid =$currentAppId")
                // An instance built for a different app ID is released through releaseResource() and replaced.
                if (APP_QQ_ID != currentAppId) {
                    Tencent.sInstance.releaseResource()
                    Tencent.sInstance = Tencent(APP_QQ_ID, context)
                }
            }
            // Returns null when this check fails, even though sInstance was already created above.
            if (!Tencent.checkManifest(context, APP_QQ_ID)) {
                null
            } else {
                Global.init(context, APP_QQ_ID)
                SLog.i("openSDK_LOG.Tencent", "createInstance()  -- end")
                Tencent.sInstance
            }
        }
    }

    fun sendWeChatLogin() {
        val wxUtils = WXUtils.getInstance(PorosGirlApp.instance)
        // 判断是否安装了微信客户端
        if (wxUtils.iwxApi.isWXAppInstalled) {
            // 发送授权
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            // Appending the current time in milliseconds makes the state differ between requests
            // sent at different moments.
            req.state = "state" + System.currentTimeMillis()
            WXUtils.getInstance(PorosGirlApp.instance).iwxApi.sendReq(req)
        } else {
            // 提示用户没有安装微信
            ToastUtils.showShort("请先安装微信")
        }
    }

    class QQLoginListener(val callback: (String, String) -> Unit) : IUiListener {
        override fun onError(error: UiError) {
            ToastUtils.showShort("登录失败，请重试")
            Logger.printWithTag(
                "QQLOGIN",
                "code:" + error.errorCode.toString() + ", msg:" + error.errorMessage.toString() + ", detail:" + error.errorDetail
            )
        }

        override fun onComplete(response: Any) {
            // A response that is not JSON, or that lacks access_token or openid, throws here. The
            // stack trace is printed and the callback is not run.
            try {
                val jsonObject = JSONObject(response.toString())
                val accessToken = jsonObject.getString("access_token")
                val openId = jsonObject.getString("openid")
                callback(accessToken, openId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onCancel() {
            // Cancel only logs, and only when Logger.flag is set.
            if (Logger.flag) {
                android.util.Log.d("QQLOGIN", "QQLOGIN:==")
            }
        }
    }
}

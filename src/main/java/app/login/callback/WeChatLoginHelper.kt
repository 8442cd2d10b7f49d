package app.login.callback

import android.content.Context
import app.common.util.appContext
import app.device.Logger
import app.wechat.WXUtils
import b.s.d.e.g
import b.s.f.b_2
import b.s.f.d
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.PorosGirlApp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.json.JSONObject

object WeChatLoginHelper {
    private const val APP_QQ_ID = "YOUR_QQ_APP_ID"

    var loginListener: QQLoginListener? = null

    // 创建 QQ 登录实例，appId 不一致时重新创建
    val tencent: b.s.f.c? by lazy {
        val context: Context = PorosGirlApp.instance
        // Locks on b.s.f.c's class so code holding the same lock never sees a_4 mid-swap.
        synchronized(b.s.f.c::class.java) {
            appContext = context.applicationContext
            b.s.d.d.a.g("openSDK_LOG.Tencent", "createInstance()  -- start, appId = $APP_QQ_ID")
            val instance = b.s.f.c.a_4
            if (instance == null) {
                b.s.f.c.a_4 = b.s.f.c(APP_QQ_ID, context)
            } else {
                val currentAppId = instance.b_4.b_4.b_4
                b.s.d.d.a.g("openSDK_LOG.Tencent", "getAppId() appid =$currentAppId")
                // An instance built for a different app ID is released through b() and replaced.
                if (APP_QQ_ID != currentAppId) {
                    b.s.f.c.a_4.b()
                    b.s.f.c.a_4 = b.s.f.c(APP_QQ_ID, context)
                }
            }
            // Returns null when this check fails, even though a_4 was already created above.
            if (!b.s.f.c.a(context, APP_QQ_ID)) {
                null
            } else {
                g.b(context, APP_QQ_ID)
                b.s.d.d.a.g("openSDK_LOG.Tencent", "createInstance()  -- end")
                b.s.f.c.a_4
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
            // The timestamp makes the state value differ between requests.
            req.state = "state" + System.currentTimeMillis()
            WXUtils.getInstance(PorosGirlApp.instance).iwxApi.sendReq(req)
        } else {
            // 提示用户没有安装微信
            ToastUtils.c("请先安装微信")
        }
    }

    /**
     * The callback receives the access token first, then the openid.
     */
    class QQLoginListener(val callback: (String, String) -> Unit) : b_2 {
        override fun a(error: d) {
            ToastUtils.c("登录失败，请重试")
            Logger.printWithTag(
                "QQLOGIN",
                "code:" + error.a_4.toString() + ", msg:" + error.b_4.toString() + ", detail:" + error.c
            )
        }

        override fun b(response: Any) {
            // A missing access_token or openid throws, is caught and printed, and the callback is
            // not invoked.
            try {
                val jsonObject = JSONObject(response.toString())
                val accessToken = jsonObject.getString("access_token")
                val openId = jsonObject.getString("openid")
                callback(accessToken, openId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Cancelling shows no toast; it only logs in debug builds.
         */
        override fun onCancel() {
            if (Logger.isDebug) {
                b.p.a.e.a("QQLOGIN:==")
            }
        }
    }
}

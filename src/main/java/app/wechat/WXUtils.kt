package app.wechat

import android.content.Context
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Holds the one WeChat API handle of the app, registered with the app id.
 */
class WXUtils private constructor(context: Context) {

    val iwxApi: IWXAPI = WXAPIFactory.createWXAPI(context, APP_ID, true).also {
        it.registerApp(APP_ID)
    }

    companion object {
        const val APP_ID = "YOUR_WECHAT_APP_ID"

        @Volatile
        private var instance: WXUtils? = null

        @JvmStatic
        fun getInstance(context: Context): WXUtils {
            return instance ?: synchronized(this) {
                instance ?: WXUtils(context.applicationContext).also { instance = it }
            }
        }
    }
}

/*
 * Builds a chat LoginInfo from the im_account and im_token of the user info cached under
 * "USER_INFO" in KvCache, or returns null when nothing is cached under that key.
 */
package app.chat.audio

import app.common.util.KvCache
import com.lannevel.poros.girl.entity.PorosUserInfo
import com.netease.nimlib.sdk.auth.LoginInfo

object LoginInfoHelper {

    const val TAG = "i"

    fun getLoginInfo(): LoginInfo? {
        return if (KvCache.getParcelable("USER_INFO",PorosUserInfo::class.java) != null) {
            LoginInfo(
                KvCache.getParcelable("USER_INFO",PorosUserInfo::class.java)!!.im_account,
                KvCache.getParcelable("USER_INFO",PorosUserInfo::class.java)!!.im_token
            )
        } else {
            null
        }
    }
}

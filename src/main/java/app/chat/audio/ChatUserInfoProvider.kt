/*
 * Implements the chat SDK's UserInfoProvider by returning null from every lookup, so the app
 * supplies no user info, notifier display name or notifier avatar.
 */
package app.chat.audio

import android.graphics.Bitmap
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.uinfo.UserInfoProvider
import com.netease.nimlib.sdk.uinfo.model.UserInfo

class ChatUserInfoProvider : UserInfoProvider {
    override fun getUserInfo(account: String): UserInfo?=null

    override fun getDisplayNameForMessageNotifier(
        account: String,
        sessionId: String,
        sessionType: SessionTypeEnum): String? = null

    override fun getAvatarForMessageNotifier(
        sessionType: SessionTypeEnum,
        sessionId: String
    ): Bitmap? = null

}

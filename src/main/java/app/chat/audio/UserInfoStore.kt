package app.chat.audio

import com.netease.nimlib.sdk.uinfo.model.UserInfo

/**
 * The IM users met in chats (name and avatar by account), filled as their room info arrives and
 * cleared on every IM login.
 */
class UserInfoStore {
    var userInfoMap: MutableMap<String, UserInfo>? = null

    fun put(account: String, name: String?, avatar: String?) {
        val map = userInfoMap ?: HashMap<String, UserInfo>().also { userInfoMap = it }
        map[account] = ChatUser(account, name, avatar)
    }

    private class ChatUser(private val account: String, private val name: String?, private val avatar: String?) : UserInfo {
        override fun getAccount() = account
        override fun getName() = name
        override fun getAvatar() = avatar
    }

    companion object {
        @JvmStatic
        val instance = UserInfoStore()

        @JvmStatic
        fun clear() {
            instance.userInfoMap = null
        }
    }
}

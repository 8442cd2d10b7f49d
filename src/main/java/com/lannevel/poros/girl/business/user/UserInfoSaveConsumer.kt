package com.lannevel.poros.girl.business.user

import androidx.lifecycle.Observer
import app.common.util.KvCache
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.entity.PorosUserInfo
import com.lannevel.poros.girl.entity.UserInfo

/**
 * The saved profile as the server answered it goes into the cached USER_INFO (read by the Me tab
 * and the profile page), then the page closes.
 */
internal class UserInfoSaveConsumer(private val activity: EditUserInfoActivity) : Observer<UserInfo> {
    override fun onChanged(info: UserInfo) {
        saveUserInfo(info)
        ToastUtils.showShort("保存成功")
        activity.finish()
    }

    companion object {
        /** Copies the answered fields onto the cached user; nothing is cached without a login. */
        fun saveUserInfo(info: UserInfo) {
            val cached = KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java) ?: return
            cached.nick_name = info.nick_name
            cached.avatar_url = info.avatar_url
            cached.age = info.age
            cached.gender = info.gender
            cached.birthday = info.birthday
            cached.couple_desc = info.couple_desc
            cached.cover_img = info.cover_img
            KvCache.putParcelable("USER_INFO", cached)
        }
    }
}

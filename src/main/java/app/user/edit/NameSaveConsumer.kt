package app.user.edit

import androidx.lifecycle.Observer
import app.common.util.KvCache
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.business.user.EditNameActivity
import com.lannevel.poros.girl.entity.PorosUserInfo
import com.lannevel.poros.girl.entity.UserInfo

/**
 * The saved name goes into the cached USER_INFO, which the edit page shows on resume, and the
 * page closes.
 */
class NameSaveConsumer(private val activity: EditNameActivity) : Observer<UserInfo> {
    override fun onChanged(info: UserInfo) {
        val cached = KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)
        if (cached != null) {
            cached.nick_name = info.nick_name
            KvCache.putParcelable("USER_INFO", cached)
        }
        ToastUtils.showShort("保存成功")
        activity.finish()
    }
}

package app.user.edit

import android.view.View
import app.common.util.KvCache
import app.user.profile.UserProfileViewModel
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.business.user.EditNameActivity
import com.lannevel.poros.girl.entity.PorosUserInfo

/**
 * The header's "保存" sends the typed name; only the name (and the gender the request always
 * carries) is updated. The answer reaches NameSaveConsumer.
 */
class NameHeaderClickListener(private val activity: EditNameActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val name = activity.binding.etName.text.toString().trim()
        if (name.isEmpty()) {
            ToastUtils.showShort("昵称不能为空")
            return
        }
        val gender = KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)?.gender ?: 0
        activity.getViewModel(UserProfileViewModel::class.java)
            .updateUserInfo(name, null, gender, null, null, null)
    }
}

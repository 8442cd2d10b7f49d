/*
 * Reacts to a server response during the guide according to its code. Code 0 moves the guide on.
 * For guide types 1 and 2 it shows the next step. For type 4 it marks the cached user as having
 * filled in their info, then opens the main screen and closes the guide. Code 2001 shows a notice,
 * removes the cached user and closes the guide. Other codes and other guide types do nothing.
 */
package app.guide.profile

import android.content.Intent
import androidx.lifecycle.Observer
import app.common.util.KvCache
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.business.MainActivity
import com.lannevel.poros.girl.business.guide.NewComerGuideActivity
import com.lannevel.poros.girl.entity.BaseBean
import com.lannevel.poros.girl.entity.PorosUserInfo

class ResponseObserver<T>(private val activity: NewComerGuideActivity) : Observer<T> {
    override fun onChanged(bean: T) {
        // The cast throws ClassCastException for any value that is not a BaseBean.
        when ((bean as BaseBean).code) {
            0 -> {
                when (activity.guideType) {
                    2 -> {
                        val param = HashMap<String, String>()
                        if (activity.params.isNotEmpty()) {
                            // Only the first stored value is read here, as the age.
                            param["age"] = "${activity.params.values.first()}"
                        }
                        activity.showStep(activity.guideType, activity.appendText, activity.typeText)
                    }
                    1 -> {
                        val param = HashMap<String, String>()
                        if (activity.params.isNotEmpty()) {
                            // Only the first stored value is read; 2 maps to "male" and any other
                            // value maps to "female".
                            val sex = if (activity.params.values.first() == 2) "male" else "female"
                            param["gender_type"] = sex
                        }
                        activity.showStep(activity.guideType, activity.appendText, activity.typeText)
                    }
                    4 -> {
                        // If no user is cached, userInfo is null and that null is passed back to
                        // putParcelable under the same key.
                        val userInfo = KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)
                        userInfo?.fill_in_info = true
                        KvCache.putParcelable("USER_INFO", userInfo)
                        val mainIntent = Intent(activity, MainActivity::class.java)
                        activity.apply {
                            // The main screen is started before the guide finishes, so the guide
                            // closes after handing over.
                            startActivity(mainIntent)
                            finish()
                        }
                    }
                }
            }
            2001 -> {
                // Removing the cached user before finishing means the next launch starts without
                // this user's info.
                ToastUtils.showShort("本小姐掐指一算，您不是我的用户，请卸载")
                KvCache.remove("USER_INFO")
                activity.finish()
            }
        }
    }
}

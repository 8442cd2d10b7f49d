/*
 * Routes away from the welcome screen once the login check reports. Code 0 opens MainActivity if
 * the cached user has filled in their info, or the newcomer guide if not. Any other code opens the
 * login page.
 */
package app.start

import android.content.Intent
import androidx.lifecycle.Observer
import app.common.util.KvCache
import com.alibaba.android.arouter.launcher.ARouter
import com.lannevel.poros.girl.business.MainActivity
import com.lannevel.poros.girl.business.start.WelcomeActivity
import com.lannevel.poros.girl.entity.LoginBean
import com.lannevel.poros.girl.entity.PorosUserInfo

class LoginCheckListener<T>(val welcomeActivity: WelcomeActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // The observed value must be a LoginBean; anything else throws ClassCastException.
        val loginBean = t as LoginBean
        if (loginBean.code == 0) {
            //已登录
            val user = KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)
            // Requires a cached user with fill_in_info set, since the non-null assertion throws
            // otherwise.
            val isFillInfo = user?.fill_in_info!!
            if (isFillInfo) {
                welcomeActivity.startActivity(Intent(welcomeActivity, MainActivity::class.java))
            } else {
                ARouter.getInstance().build("/poros_girl/newcomer_guide").navigation()
            }
        } else {
            //未登录，去登录
            ARouter.getInstance().build("/poros_girl/login")
                .navigation()
        }
        // Every branch ends by closing the welcome screen.
        welcomeActivity.finish()
    }
}

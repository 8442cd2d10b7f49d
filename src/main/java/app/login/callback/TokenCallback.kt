package app.login.callback

import androidx.lifecycle.Observer
import app.PorosAppViewModel
import com.lannevel.poros.girl.PorosGirlApp
import com.lannevel.poros.girl.business.login.LoginActivity

class TokenCallback<T>(val activity: LoginActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // A code works once: it is cleared once sent, so a login page opened later does not resend it.
        val code = t as String? ?: return
        // Logs in with the WeChat code alone; no openid is sent.
        activity.viewModel.login(null, code, activity.weChatLoginType)
        PorosGirlApp.getInstance().getViewModel(PorosAppViewModel::class.java).tokenData.value = null
    }
}

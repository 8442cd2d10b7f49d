package app.login.callback

import androidx.lifecycle.Observer
import com.lannevel.poros.girl.business.login.LoginActivity

class TokenCallback<T>(val activity: LoginActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // Logs in with the WeChat code alone; no openid is sent.
        activity.viewModel.login(null, t as String, activity.alternateLoginType)
    }
}

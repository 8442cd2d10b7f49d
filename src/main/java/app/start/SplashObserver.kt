/*
 * Reacts to the first apiConfig change by removing all of the welcome activity's observers on it,
 * so it runs only once. It then opens login and closes the welcome screen, ignoring the value.
 */
package app.start

import androidx.lifecycle.Observer
import app.PorosAppViewModel
import com.lannevel.poros.girl.PorosGirlApp
import com.lannevel.poros.girl.business.start.WelcomeActivity
import com.alibaba.android.arouter.launcher.ARouter

class SplashObserver<T>(val welcomeActivity: WelcomeActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val porosAppViewModel =
            PorosGirlApp.getInstance().getViewModel(PorosAppViewModel::class.java)
        porosAppViewModel.apiConfig.removeObservers(welcomeActivity)
        ARouter.getInstance().build("/poros_girl/login")
            .navigation()
        welcomeActivity.finish()
    }
}

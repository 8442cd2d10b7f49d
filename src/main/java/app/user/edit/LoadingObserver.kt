/*
 * Mirrors a Boolean loading flag onto one LoadingWindow kept on the activity. True creates the
 * window on first use and shows it if hidden, false dismisses it only if it exists and is showing,
 * and a non-Boolean value fails the cast.
 */
package app.user.edit

import androidx.lifecycle.Observer
import com.lannevel.poros.girl.base.ui.view.LoadingWindow
import com.lannevel.poros.girl.business.user.UserCenterActivity

internal class LoadingObserver<T>(private val activity: UserCenterActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val loading = t as Boolean
        if (loading) {
            if (activity.loadingWindow == null) activity.loadingWindow = LoadingWindow(activity, 0, true)
            if (!activity.loadingWindow!!.isShowing) activity.loadingWindow!!.showPopupWindow()
        } else {
            if (activity.loadingWindow != null && activity.loadingWindow!!.isShowing) activity.loadingWindow!!.dismiss()
        }
    }
}

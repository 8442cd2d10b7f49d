/*
 * Toggles a tab's dot from a Boolean value; only tab type 1 reacts, showing the dot when the value
 * is true and guide 7 is not done.
 */
package app.home.ui

import android.view.View
import androidx.lifecycle.Observer
import app.common.util.GuideManager

class TabObserver<T> constructor(val tab: TabView) : Observer<T> {
    override fun onChanged(value: T) {
        // A value that is not a Boolean makes this cast throw.
        val show = value as Boolean
        if (tab.tabType == 1) {
            if (show && !GuideManager.isGuideDone(7)) tab.mBinding.dot.visibility =  View.VISIBLE else tab.mBinding.dot.visibility =  View.GONE
        }
    }

}

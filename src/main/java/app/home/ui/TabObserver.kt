package app.home.ui

import androidx.lifecycle.Observer
import app.common.util.GuideManager

class TabObserver<T> constructor(val tab: TabView) : Observer<T> {
    override fun onChanged(defButton: T) {
        val message = defButton as Boolean
        if (tab.tabType == 1) {
            if (message && !GuideManager.isGuideDone(7)) tab.mBinding.dot.visibility =  0 else tab.mBinding.dot.visibility =  8
        }
    }

}

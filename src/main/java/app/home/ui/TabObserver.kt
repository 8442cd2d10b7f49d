package app.home.ui

import app.common.util.GuideManager
import u.q.p

class TabObserver<T> constructor(val tab: TabView) : p<T> {
    override fun a(defButton: T) {
        val message = defButton as Boolean
        if (tab.tabType == 1) {
            if (message && !GuideManager.isGuideDone(7)) tab.mBinding.dot.visibility =  0 else tab.mBinding.dot.visibility =  8
        }
    }

}

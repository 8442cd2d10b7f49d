package app.main.listeners

import app.home.ui.TabView
import com.google.android.material.tabs.TabLayout

/**
 * Both casts assume each tab's customView is a TabView, as TabConfigStrategy sets; any other view
 * throws.
 */
class TabSelectionListener : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        (tab.customView as TabView).mBinding.imgTab.playAnimation()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        (tab.customView as TabView).apply {
            mBinding.imgTab.pauseAnimation()
            mBinding.imgTab.progress = 0F
        }
    }
}

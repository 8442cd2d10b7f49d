package app.main.listeners

import app.home.ui.TabView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lannevel.poros.girl.business.MainActivity

class TabConfigStrategy(private val activity: MainActivity) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val tabItem = TabView(activity)
        tabItem.setData(position)
        // TabSelectionListener casts tab.customView to TabView, so every tab must get one here.
        tab.customView = tabItem
    }
}

package app.main.listeners

import app.home.ui.TabCustomView
import b.i.a.a.k0.e
import com.google.android.material.tabs.TabLayout
import com.lannevel.poros.girl.business.MainActivity

class TabConfigStrategy(private val activity2: MainActivity) : e.b_2 {
    override fun a(tab: TabLayout.g, position: Int) {
        val tabItem = TabCustomView(activity2)
        tabItem.setData(position)
        // TabSelectionListener casts tab.e to TabCustomView, so every tab must get one here.
        tab.e = tabItem
        tab.b()
    }
}

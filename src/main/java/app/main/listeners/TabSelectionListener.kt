package app.main.listeners

import app.home.ui.TabCustomView
import com.google.android.material.tabs.TabLayout

/**
 * Both casts assume each tab's e is a TabCustomView, as TabConfigStrategy sets; any other view
 * throws.
 */
class TabSelectionListener : TabLayout.d {
    override fun a(tab: TabLayout.g) {
    }

    override fun b(tab: TabLayout.g) {
        (tab.e as TabCustomView).binding.imgTab.i()
    }

    override fun c(tab: TabLayout.g) {
        (tab.e as TabCustomView).apply {
            binding.imgTab.h()
            binding.imgTab.progress = 0F
        }
    }
}

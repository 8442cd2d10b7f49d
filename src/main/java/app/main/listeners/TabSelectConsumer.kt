/*
 * Selects the main activity's tab at the index carried by each observed value.
 */
package app.main.listeners

import com.google.android.material.tabs.TabLayout
import com.lannevel.poros.girl.business.MainActivity
import androidx.lifecycle.Observer

class TabSelectConsumer<T>(private val activity: MainActivity)  : Observer<T> {
    override fun onChanged(t: T?) {
        // A null or non-Int value makes the cast throw.
        activity.binding.tabLayout.selectTab(
            activity.binding.tabLayout.getTabAt(
                t as Int
            ), true
        )
    }
}

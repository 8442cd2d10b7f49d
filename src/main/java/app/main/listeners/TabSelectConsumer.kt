package app.main.listeners

import com.google.android.material.tabs.TabLayout
import com.lannevel.poros.girl.business.MainActivity
import com.lannevel.poros.girl.databinding.ActivityMainBinding
import u.q.p

class TabSelectConsumer<T>(private val activity: MainActivity)  : p<T> {
    override fun a(t: T?) {
        // The value must be an Int tab position; a null or any other type makes the cast throw.
        activity.binding<ActivityMainBinding>().tabLayout.k(
            activity.binding<ActivityMainBinding>().tabLayout.g(
                t as Int
            ), true
        )
    }
}

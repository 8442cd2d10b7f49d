/*
 * Hosts the three-page home screen: a ViewPager2 fed by HomePagerAdapter is tied to a tab strip,
 * and app-wide LiveData from PorosAppViewModel plus update data from AccountViewModel are routed
 * to listener objects that each receive this activity. Swiping is switched off, so page changes
 * come only through the tabs or the switch-tab observer. Back presses go through a two-step exit
 * tracked by exitPending and a main-thread handler, whose pending posts are dropped in onDestroy.
 */
package com.lannevel.poros.girl.business

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.PorosAppViewModel
import app.base.ui.BaseActivity
import app.main.listeners.LoginExpiredConsumer
import app.main.listeners.MainActivityFlagReset
import app.main.listeners.TabConfigStrategy
import app.main.listeners.TabSelectConsumer
import app.main.listeners.TabSelectionListener
import app.main.listeners.UpdateInfoConsumer
import app.home.withdraw.HomeMeFragment
import app.home.withdraw.HomeMessageFragment
import app.home.withdraw.HomeWithdrawFragment
import app.login.account.AccountViewModel
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.lannevel.poros.girl.PorosGirlApp
import com.lannevel.poros.girl.databinding.ActivityMainBinding
import kotlin.system.exitProcess

class MainActivity : BaseActivity<ActivityMainBinding>() {

    companion object {
        const val DEFAULT_PAGE = 0
    }

    /**
     * Resolved on first use, which happens in onCreate when the update observer is attached.
     */
    private val viewModel by lazy { getViewModel(AccountViewModel::class.java) }
    /**
     * Set to true on the first back press; while it is true, a further back press leaves for the
     * home screen. It is public so the runnable posted 2000 ms later can act on it.
     */
    var exitPending = false
    private val handler = Handler(Looper.getMainLooper())

    override fun getPageName(): String = "cp_home_page"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewpager.adapter = HomePagerAdapter(this)
        binding.viewpager.isUserInputEnabled = false
        binding.viewpager.offscreenPageLimit = 1
        // autoRefresh is true, so tabs are rebuilt when the adapter changes; smoothScroll is
        // false, so a tab click jumps straight to its page; TabConfigStrategy is given each tab
        // and its position as tabs are created.
        TabLayoutMediator(binding.tabLayout,
                binding.viewpager,
                true,
                false,
                TabConfigStrategy(this)).attach()

        binding.tabLayout.addOnTabSelectedListener(TabSelectionListener())
        PorosGirlApp.getInstance()
                .getViewModel(PorosAppViewModel::class.java)
                .switchTabLiveData.observe(this, TabSelectConsumer(this))
        PorosGirlApp.getInstance()
                .getViewModel(PorosAppViewModel::class.java)
                .loginExpired.observe(this, LoginExpiredConsumer(this))
        // All observers are attached before checkUpdate runs below, so its result already has a
        // consumer.
        viewModel.updateData.observe(this, UpdateInfoConsumer(this))

        KeyboardUtils.fixAndroidBug5497(this)
        viewModel.checkUpdate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending MainActivityFlagReset post so it cannot run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back never reaches super.onKeyDown; every other key does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the first press, set the flag, show a toast asking for a second press, and
            // schedule the reset 2000 ms later.
            if (!exitPending) {
                exitPending = true
                Toast.makeText(applicationContext,
                        "再按一次退出程序",
                        Toast.LENGTH_SHORT).show()
                handler.postDelayed(MainActivityFlagReset(this), 2000)
            } else {
                // On the second press, send the user to the launcher with a HOME intent, which
                // leaves this activity alive; only if starting that intent throws does the
                // activity finish and the process exit with status 0.
                try {
                    val homeIntent = Intent()
                    homeIntent.addCategory(Intent.CATEGORY_HOME)
                    homeIntent.action = Intent.ACTION_MAIN
                    startActivity(homeIntent)
                } catch (e: Exception) {
                    finish()
                    exitProcess(0)
                }
            }
            return false
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Position 0 gives HomeMessageFragment, 1 gives HomeWithdrawFragment, and every other index,
     * in practice 2, gives HomeMeFragment. The mediator builds one tab for each item in
     * getItemCount.
     */
    class HomePagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = 3
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> HomeMessageFragment()
                1 -> HomeWithdrawFragment()
                else -> HomeMeFragment()
            }
        }
    }
}

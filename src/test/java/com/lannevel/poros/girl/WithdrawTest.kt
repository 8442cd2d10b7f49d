/*
 * Robolectric tests that drive the withdraw tab and the withdraw history screen against an
 * in-memory backend and check what the user sees. Each test builds a signed-in main page through
 * mainPage, which sets the user's balance and records on the server. withdrawTab then opens the
 * withdraw tab and waits for its amounts to settle. Helpers find amount rows, read the balance and
 * guide status the server keeps for the user, and open the history. Each test then clicks through
 * the flow and checks toasts, dialogs, lists and server state.
 */
package com.lannevel.poros.girl

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import app.common.util.GuideManager
import app.home.ui.TabView
import app.home.ui.WithdrawViewHolder
import app.home.withdraw.HomeWithdrawFragment
import backend.Accounts
import backend.ApiError
import backend.HomeRoutes
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.lannevel.poros.girl.business.MainActivity
import com.lannevel.poros.girl.business.withdraw.WithdrawHistoryActivity
import com.lannevel.poros.girl.wxapi.WXEntryActivity
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WithdrawTest {
    /**
     * Exposed through a getter so JUnit sees the rule; each test gets the server behind it.
     */
    @get:Rule val backend = BackendRule()
    private val server get() = backend.server
    /**
     * Set only inside mainPage's setup callback, so balance() and guideDone() throw if a test
     * calls them before mainPage.
     */
    private lateinit var me: Accounts.User

    /** The main page of a user whose balance is [yuan] and who has [records] balance records. */
    private fun mainPage(yuan: String, records: Int = 0): MainActivity = AppDriver.mainPage(server) { user ->
        me = user
        // Records are added as 记录1 upward, so the history lists 记录25 first when there are 25.
        HomeRoutes.setBalance(server, user.userId, yuan)
        (1..records).forEach { HomeRoutes.addRecord(user, "记录$it", "已到账", 1) }
    }

    /** Tab 提现, once its amounts are shown. */
    private fun withdrawTab(main: MainActivity): HomeWithdrawFragment {
        // Tab 1 is the withdraw tab; the !! makes a missing tab fail at once.
        main.binding.tabLayout.getTabAt(1)!!.select()
        // single() throws if there is no withdraw fragment or more than one.
        val tab = main.supportFragmentManager.fragments.filterIsInstance<HomeWithdrawFragment>().single()
        // Waits until the row at the last adapter position has a view holder, meaning the list has
        // been bound to its end.
        AppDriver.idleUntil { tab.binding!!.rvWithdraw.findViewHolderForAdapterPosition(tab.adapter.itemCount - 1) != null }
        // The tab asks for its amounts twice (made, then resumed); an amount picked before the second answer
        // is moved to another row when the list is bound again, so both are let in first.
        Thread.sleep(300)
        // After the pause, waits for no pending layout so the holders reflect the second binding,
        // not the first.
        AppDriver.idleUntil { !tab.binding!!.rvWithdraw.isLayoutRequested }
        return tab
    }

    /**
     * The cast throws when no holder is laid out at that position.
     */
    private fun amount(tab: HomeWithdrawFragment, position: Int) =
        tab.binding!!.rvWithdraw.findViewHolderForAdapterPosition(position) as WithdrawViewHolder

    /**
     * Matches the cash value as the server sends it, such as "5", not the shown "5元"; an absent
     * value gives index -1, and the lookup then fails.
     */
    private fun amount(tab: HomeWithdrawFragment, cash: String) =
        amount(tab, tab.adapter.items.indexOfFirst { it.cash == cash }).itemView

    /**
     * The server's stored balance has two decimals, such as "0.50", while the tab shows the float
     * form, such as "12.5".
     */
    private fun balance() = me.info["balance"].asString

    /**
     * The map comes from AccountRoutes.guideStatus; 2 is GUIDE_DONE, and the cast fails if the map
     * was never created.
     */
    private fun guideDone(type: Int) = (me.data["guide_status"] as JsonObject)["type_$type"].asInt == 2

    private fun history(tab: HomeWithdrawFragment): WithdrawHistoryActivity {
        AppDriver.click(tab.binding!!.detailIn)
        return AppDriver.next(WithdrawHistoryActivity::class.java)
    }

    @Test
    fun withdrawTabShowsBalanceAmountsAndNotes() {
        val tab = withdrawTab(mainPage("12.5"))
        AppDriver.idleUntil { tab.binding!!.balance.text.toString() == "12.5" }
        assertEquals(listOf("0.3元", "1元", "5元", "10元", "20元", "50元"),
            (0 until tab.adapter.itemCount).map { amount(tab, it).binding.money.text.toString() })
        assertEquals(3, tab.binding!!.noteLayout.childCount)
    }

    @Test
    fun emptyAmountListStillShowsBalanceAndNotes() {
        // Replaces the default route so the tab gets a balance of 3.0, no amounts and one tip.
        server.route("/withdraw/info") {
            JsonObject().apply {
                addProperty("balance", 3.0f)
                addProperty("can_witdraw_small_cash", true)
                add("withdraw_info_list", JsonArray())
                add("attention", JsonObject().apply { add("tips", JsonArray().apply { add("暂无可提现金额") }) })
            }
        }
        val main = mainPage("3")
        // Does not use withdrawTab, because with zero items it would wait for a holder at position
        // -1 forever.
        main.binding.tabLayout.getTabAt(1)!!.select()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<HomeWithdrawFragment>().single()
        // A balance of 3.0f is shown as "3.0", and the single tip gives one note row.
        AppDriver.idleUntil { tab.binding!!.balance.text.toString() == "3.0" && tab.binding!!.noteLayout.childCount == 1 }
        assertEquals(0, tab.adapter.itemCount)
    }

    @Test
    fun pickedAmountIsNeverSwappedForAnotherWhenTheTabReloads() {
        val main = mainPage("10")
        val tab = withdrawTab(main)
        AppDriver.click(amount(tab, "5"))
        // Switching to tab 0 and back makes the tab reload, now with a balance of 12.
        HomeRoutes.setBalance(server, me.userId, "12")
        main.binding.tabLayout.getTabAt(0)!!.select()
        withdrawTab(main)
        AppDriver.idleUntil { tab.binding!!.balance.text.toString() == "12.0" && !tab.binding!!.rvWithdraw.isLayoutRequested }
        val picked = (0 until tab.adapter.itemCount).map { amount(tab, it) }.filter { it.binding.money.isSelected }
        // Every selected row must be the 5 row and must be the tab's selectedHolder.
        assertTrue(picked.all { it.info!!.cash == "5" && it === tab.selectedHolder })
        // After rebinding, selectedHolder may be null, but if set it must still be 5.
        assertTrue(tab.selectedHolder == null || tab.selectedHolder!!.info!!.cash == "5")
    }

    @Test
    fun withdrawingWithoutAmountAsksForOne() {
        val tab = withdrawTab(mainPage("5"))
        AppDriver.click(tab.binding!!.withdrawBtn)
        assertEquals("请先选择金额~", AppDriver.lastToast())
    }

    @Test
    fun amountNotAllowedShowsItsMessage() {
        // A balance of 0.5 is below the 1 amount, so the server refuses and the balance stays
        // "0.50".
        val tab = withdrawTab(mainPage("0.5"))
        AppDriver.click(amount(tab, "1"))
        AppDriver.click(tab.binding!!.withdrawBtn)
        assertEquals("余额不足，快去聊天赚钱吧", AppDriver.lastToast())
        assertEquals("0.50", balance())
    }

    @Test
    fun firstWithdrawalBindsWeChatThenSucceedsAndIsInHistory() {
        // Registers a package named like WeChat, so the app takes the bind path instead of
        // reporting WeChat as missing.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
        })
        val main = mainPage("10")
        val tab = withdrawTab(main)
        AppDriver.click(amount(tab, "5"))
        AppDriver.click(tab.binding!!.withdrawBtn)
        // With no WeChat bound, the first withdrawal opens the bind dialog instead of withdrawing.
        AppDriver.idleUntil { tab.bindWeChatDialog.isShowing }
        AppDriver.click(AppDriver.popup().findViewById<View>(R.id.bind_wechat)!!)
        AppDriver.next(WXEntryActivity::class.java)
        AppDriver.idleUntil { AppDriver.lastToast() == "绑定成功" }
        assertEquals(true, HomeRoutes.wechatBound(server, me.userId))
        assertFalse(tab.bindWeChatDialog.isShowing)
        // Binding leaves the balance unchanged.
        assertEquals("10.00", balance())

        // The second click withdraws 5, taking the balance from 10.00 to 5.00.
        AppDriver.click(tab.binding!!.withdrawBtn)
        AppDriver.idleUntil { tab.withdrawSuccessDialog.isShowing }
        assertEquals("5.00", balance())
        AppDriver.idleUntil { tab.binding!!.balance.text.toString() == "5.0" }
        // The button on the success dialog closes it and switches to tab 0.
        AppDriver.click(AppDriver.popup().findViewById<View>(R.id.to_message_list)!!)
        assertFalse(tab.withdrawSuccessDialog.isShowing)
        assertEquals(0, main.binding.tabLayout.selectedTabPosition)

        val history = history(withdrawTab(main))
        AppDriver.idleUntil { history.adapter.historyItems.size == 1 }
        assertEquals("提现到微信 5元", history.adapter.historyItems[0].withdraw_desc)
    }

    @Test
    fun firstWithdrawGuideShowsOnceAndIsMarkedDone() {
        val main = mainPage("1")
        val tab = withdrawTab(main)
        val guide = tab.binding!!.guide
        // The red dot on the withdraw tab's custom view is shown while the guide is pending.
        val dot = (main.binding.tabLayout.getTabAt(1)!!.customView as TabView).mBinding.dot
        AppDriver.idleUntil { guide.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, dot.visibility)
        // The first click on the guide picks the 0.3 amount.
        AppDriver.click(guide)
        assertEquals("0.3", tab.selectedHolder!!.info!!.cash)
        // The second click hides the guide and withdraws; with no WeChat bound, this opens the
        // bind dialog and marks guide 7 done.
        AppDriver.click(guide)
        assertEquals(View.GONE, guide.visibility)
        AppDriver.idleUntil { tab.bindWeChatDialog.isShowing && guideDone(7) }
        assertEquals(true, GuideManager.isGuideDone(7))
        tab.bindWeChatDialog.dismiss()

        main.binding.tabLayout.getTabAt(0)!!.select()
        withdrawTab(main)
        // After the tab reloads, the finished guide leaves no dot and no guide.
        AppDriver.idleUntil { dot.visibility == View.GONE }
        assertEquals(View.GONE, guide.visibility)
    }

    @Test
    fun historyPagesThroughRecordsAndStopsAtTheEnd() {
        // 25 records load in pages of 10, so the list holds 10, then 20, then 25.
        val history = history(withdrawTab(mainPage("0", records = 25)))
        val layout = history.binding.refreshLayout
        fun shown() = history.adapter.historyItems.map { it.withdraw_desc }
        AppDriver.idleUntil { shown().size == 10 }
        assertEquals("记录25", shown()[0])
        for (size in listOf(20, 25)) {
            layout.autoLoadMore()
            AppDriver.idleUntil { shown().size == size && layout.state == RefreshState.None }
        }
        assertEquals((25 downTo 1).map { "记录$it" }, shown())
        // A load past the last page adds nothing, after which autoLoadMore refuses to start and
        // returns false.
        layout.autoLoadMore()
        AppDriver.idleUntil { layout.state == RefreshState.None }
        assertFalse(layout.autoLoadMore())
        assertEquals(25, shown().size)

        // A refresh goes back to the first page, and loading more works again, reaching 20.
        layout.autoRefresh()
        AppDriver.idleUntil { shown().size == 10 && layout.state == RefreshState.None }
        layout.autoLoadMore()
        AppDriver.idleUntil { shown().size == 20 }
    }

    @Test
    fun historyFailureShowsItsMessage() {
        val history = history(withdrawTab(mainPage("0", records = 15)))
        val layout = history.binding.refreshLayout
        AppDriver.idleUntil { history.adapter.historyItems.size == 10 }
        // From here the route throws, so the next page fails with a 503 and this message.
        server.route("/withdraw/balance_record") { throw ApiError(503, "账单服务维护中") }
        layout.autoLoadMore()
        AppDriver.idleUntil { AppDriver.lastToast() == "账单服务维护中" && layout.state == RefreshState.None }
        // The failure leaves the 10 items already shown in place.
        assertEquals(10, history.adapter.historyItems.size)
    }
}

/*
 * Drives the main page under Robolectric against BackendRule's server. The tests cover the tab
 * bar, the back key, an expired login, the message list and the red-bag guide. Each test opens the
 * page through mainPage, which hands the signed-in user to a callback that stores it in me and
 * sends it the given texts. messages finds the page's one HomeMessageFragment, and rows lays out
 * its list and reads each shown row. Loading is asynchronous, so tests wait with
 * AppDriver.idleUntil before they read rows or dialogs.
 */
package com.lannevel.poros.girl

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import app.common.util.GuideManager
import app.common.util.KvCache
import app.home.ui.TabView
import app.home.withdraw.HomeMessageFragment
import backend.Accounts
import backend.ChatRoutes
import com.lannevel.poros.girl.business.MainActivity
import com.lannevel.poros.girl.business.chat.view.WithdrawGuideDialog
import com.lannevel.poros.girl.business.login.LoginActivity
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * server is a getter, so each use reads the rule's current server instead of a copy taken when
     * the class is built.
     */
    @get:Rule val backend = BackendRule()
    private val server get() = backend.server
    /**
     * Assigned only inside mainPage's callback, so a test must call mainPage before it reads me,
     * or the lateinit read throws.
     */
    private lateinit var me: Accounts.User
    private lateinit var peer: Accounts.User

    @Before
    fun newPeer() {
        // Runs before every test, so each test has a second user distinct from the one mainPage
        // signs in.
        peer = server.accounts.newUser()
    }

    /** The main page, after each (peer, text) of [sends] was sent to the user. */
    private fun mainPage(vararg sends: Pair<Accounts.User, String>): MainActivity = AppDriver.mainPage(server) { user ->
        me = user
        // Sends go out in vararg order, so later pairs are newer: for (peer to "一", peer to "二")
        // the peer's newest text is "二" and its unread count is 2.
        sends.forEach { ChatRoutes.peerSendsText(server, it.first.userId, user.userId, it.second, 0) }
    }

    /**
     * single() throws if the fragment manager holds no HomeMessageFragment, or more than one.
     */
    private fun messages(main: MainActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<HomeMessageFragment>().single()

    /** The rows the message list shows: name, newest message, unread count ("" when hidden). */
    private fun rows(list: HomeMessageFragment): List<List<String>> {
        val rv = list.binding!!.rvMessage
        // Lays the list out so its rows exist as child views; the result covers only rv's
        // children, not adapter.itemCount.
        AppDriver.layOut(rv, 1920)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.map { row ->
            fun text(id: Int) = row.findViewById<android.widget.TextView>(id)!!
            // The third cell is the badge text only while the badge is visible, so a hidden badge
            // and an empty badge both read as "".
            listOf(text(R.id.title).text.toString(), text(R.id.content).text.toString(),
                if (text(R.id.msg_num).visibility == View.VISIBLE) text(R.id.msg_num).text.toString() else "")
        }
    }

    private fun name(user: Accounts.User) = user.info["nick_name"].asString

    @Test
    fun mainPageHasThreeTabs() {
        val tabs = mainPage().binding.tabLayout
        // Labels come from each tab's custom TabView binding, in tab order.
        assertEquals(listOf("消息", "提现", "我的"),
            (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.customView as TabView).mBinding.txtTab.text.toString() })
        // The first tab, index 0, is the one selected when the page opens.
        assertEquals(0, tabs.selectedTabPosition)
    }

    @Test
    fun withdrawGuideOfTheChatSelectsWithdrawTab() {
        val main = mainPage(peer to "在吗")
        val chat = openChat(main, peer.userId)
        // Kotlin stores a by-lazy property in a field named with the "$delegate" suffix; reading
        // its Lazy.value creates the dialog if it was not created yet.
        val field = chat.javaClass.getDeclaredField("withdrawGuideDialog\$delegate").apply { isAccessible = true }
        val guide = (field.get(chat) as Lazy<*>).value as WithdrawGuideDialog
        guide.showPopupWindow()
        // Runs what the popup posted to the main looper, so its button exists and is laid out
        // before the click.
        shadowOf(Looper.getMainLooper()).idle()
        AppDriver.click(guide.binding.toWithdraw)
        assertTrue(chat.isFinishing)
        // Index 1 is the second of the three tabs that mainPageHasThreeTabs checks.
        assertEquals(1, main.binding.tabLayout.selectedTabPosition)
    }

    @Test
    fun backOnceWarnsTwiceLeaves() {
        val main = mainPage()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        fun back() = main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        back()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        // After 2100 ms the first press no longer counts, so the second press warns again. The
        // reset clears the old toast so the check below sees a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        ShadowToast.reset()
        back()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        // A warning press starts no activity.
        assertNull(shadowOf(main).nextStartedActivity)
        // A press soon after a warning leaves. The started intent is ACTION_MAIN with
        // CATEGORY_HOME, which goes to the launcher, not to login.
        back()
        val home = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, home.action)
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME))
        assertFalse(app.nextStartedActivity?.component?.className == LoginActivity::class.java.name)
    }

    @Test
    fun expiredLoginLandsOnLogin() {
        val main = mainPage()
        // Only the server forgets the token; the app learns it on its next request, which the
        // refresh below sends.
        server.accounts.expire(me.token())
        messages(main).binding!!.refreshLayout.autoRefresh()
        AppDriver.next(LoginActivity::class.java)
        assertTrue(main.isFinishing)
        // Leaving for login also clears the cached user info.
        assertNull(KvCache.getParcelable("USER_INFO", com.lannevel.poros.girl.entity.PorosUserInfo::class.java))
    }

    @Test
    fun messageTabListsSessionsWithUnreadCounts() {
        val other = server.accounts.newUser()
        val list = messages(mainPage(peer to "一", peer to "二", other to "三"))
        // There is one row per sender, not per message, so three texts from two users make two
        // rows.
        AppDriver.idleUntil { list.adapter.itemCount == 2 }
        // Rows run newest first: other's "三" was sent last, so other leads with count 1, then peer
        // with its newest "二" and count 2.
        assertEquals(listOf(listOf(name(other), "三", "1"), listOf(name(peer), "二", "2")), rows(list))
        val rv = list.binding!!.rvMessage // peers with no avatar URL show the default avatar
        assertTrue((0 until rv.childCount).all { rv.getChildAt(it).findViewById<android.widget.ImageView>(R.id.avatar)!!.drawable != null })
    }

    @Test
    fun pullRefreshPicksUpNewSession() {
        val list = messages(mainPage(peer to "一"))
        AppDriver.idleUntil { list.adapter.itemCount == 1 }
        val other = server.accounts.newUser()
        ChatRoutes.peerSendsText(server, other.userId, me.userId, "新来的", 0)
        list.binding!!.refreshLayout.autoRefresh()
        // Waiting for the refresh state to return to None as well ensures the rows are read after
        // the refresh has finished.
        AppDriver.idleUntil { list.adapter.itemCount == 2 && list.binding!!.refreshLayout.state == RefreshState.None }
        // The new session's message is the newest, so it takes row 0.
        assertEquals(listOf(name(other), "新来的", "1"), rows(list)[0])
    }

    @Test
    fun rowOpensThatUsersChat() {
        val other = server.accounts.newUser()
        val main = mainPage(peer to "一", other to "二")
        assertEquals(peer.userId, openChat(main, peer.userId).intent.getStringExtra("targetUserId"))
    }

    @Test
    fun nonEmptyListShowsRedBagGuideOnce() {
        val list = messages(mainPage(peer to "一"))
        // The guide appears on its own once the list has a row, so the test waits for it.
        AppDriver.idleUntil { list.guideDialog.isShowing }
        AppDriver.click(list.guideDialog.mBinding.btnOk)
        assertFalse(list.guideDialog.isShowing)
        // Waits until the server's guide_status for this step reads 2, showing that the dismissal
        // reached the server, not just the local GuideManager.
        AppDriver.idleUntil { (me.data["guide_status"] as com.google.gson.JsonObject)["type_${list.guideDialog.step}"].asInt == 2 }
        assertTrue(GuideManager.isGuideDone(list.guideDialog.step))

        ChatRoutes.peerSendsText(server, server.accounts.newUser().userId, me.userId, "又一个", 0)
        list.binding!!.refreshLayout.autoRefresh()
        AppDriver.idleUntil { list.adapter.itemCount == 2 }
        // The extra 500 ms gives a delayed show time to run, so the check below means the finished
        // step stays hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(list.guideDialog.isShowing)
    }
}

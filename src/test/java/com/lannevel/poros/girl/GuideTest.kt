/*
 * Walks a newcomer through the sign-up guide, from WelcomeActivity to MainActivity, on a 400 dp by
 * 1200 dp screen. guide() seeds an unfilled account whose register_status sets the step to resume
 * at, caches it as the signed-in user, and launches the app. step() waits for each step fragment
 * to become current and have a view. Every choice made in the UI is checked on the server account,
 * and for the final step also in the local cache.
 */
package com.lannevel.poros.girl

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.common.util.KvCache
import app.guide.profile.AgeGuideFragment
import app.guide.profile.GameDetailFragment
import app.guide.profile.GameFragment
import app.guide.profile.GenderFragment
import backend.Accounts
import com.google.gson.Gson
import com.lannevel.poros.girl.business.MainActivity
import com.lannevel.poros.girl.business.guide.NewComerGuideActivity
import com.lannevel.poros.girl.business.start.WelcomeActivity
import com.lannevel.poros.girl.entity.PorosUserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class GuideTest {
    @get:Rule val backend = BackendRule()
    private val server get() = backend.server

    /** A signed-in newcomer whose guide stopped at [status] ("", "gender", "age"), starting the app. */
    private fun guide(status: String = ""): Pair<Accounts.User, NewComerGuideActivity> {
        // A returning user whose profile is not filled in. Caching their info under USER_INFO
        // makes WelcomeActivity treat them as signed in and send them to the guide.
        val user = AppDriver.returningUser(server, filled = false)
        user.info.addProperty("register_status", status)
        KvCache.putParcelable("USER_INFO", Gson().fromJson(user.info, PorosUserInfo::class.java))
        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        return user to AppDriver.next(NewComerGuideActivity::class.java)
    }

    /** The step the guide shows once it is [F], with its view. */
    private inline fun <reified F : Fragment> step(guide: NewComerGuideActivity): F {
        // The safe cast makes the poll wait through earlier steps instead of throwing.
        AppDriver.idleUntil { (guide.currentFragment as? F)?.view != null }
        return guide.currentFragment as F
    }

    @Test
    fun wizardRegistersGenderBirthdayAndGameThenReachesMainPage() {
        val (user, guide) = guide()
        val gender = step<GenderFragment>(guide)
        AppDriver.click(gender.binding!!.femaleBt)
        AppDriver.click(gender.binding!!.next)
        val age = step<AgeGuideFragment>(guide)
        // DatePicker months start at 0, so month 4 is May. The server stores 1998-05-06.
        age.binding!!.datePicker.updateDate(1998, 4, 6)
        AppDriver.click(age.binding!!.next)
        val game = step<GameFragment>(guide)
        AppDriver.tap(game.requireView(), "王者荣耀")
        AppDriver.click(game.binding!!.next)
        val detail = step<GameDetailFragment>(guide)
        AppDriver.tap(detail.requireView(), "微信区")
        // With a zone picked but no rank, next is refused with a toast and the step stays.
        AppDriver.click(detail.binding!!.next)
        assertEquals("请选择您的游戏段位", AppDriver.lastToast())
        AppDriver.tap(detail.requireView(), "荣耀黄金")
        AppDriver.click(detail.binding!!.next)
        AppDriver.next(MainActivity::class.java)

        // Picking the female button stores gender 1.
        assertEquals(1, user.info["gender"].asInt)
        assertEquals("1998-05-06", user.info["birthday"].asString)
        assertEquals("""{"wzry":{"zone":[2],"rank":[3]}}""", user.data["game_info"].toString())
        assertTrue(user.info["fill_in_info"].asBoolean)
        assertTrue(KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)!!.fill_in_info!!)
    }

    @Test
    fun otherGamesAreRegistered() {
        // Resuming after the age step opens the game step directly.
        val (user, guide) = guide("age")
        val game = step<GameFragment>(guide)
        AppDriver.tap(game.requireView(), "其他游戏")
        AppDriver.click(game.binding!!.next)
        val detail = step<GameDetailFragment>(guide)
        val rows = detail.binding!!.gameDetailRv
        // The left edge of the second cell in the first row's nested list. Until both lists are
        // laid out, the !! or a null child throws.
        val cell = { rows.getChildAt(0).findViewById<RecyclerView>(R.id.game_detail_item_rv)!!.getChildAt(1)!!.left }
        // runCatching turns those throws into another poll.
        AppDriver.idleUntil { runCatching { cell() }.isSuccess }
        val left = cell()
        rows.adapter!!.notifyDataSetChanged() // the row is bound again, as when the list scrolls
        AppDriver.idleUntil { !rows.isLayoutRequested }
        // The cell's position must not move when the row is bound again.
        assertEquals(left, cell())
        AppDriver.tap(detail.requireView(), "原神")
        AppDriver.tap(detail.requireView(), "穿越火线")
        AppDriver.click(detail.binding!!.next)
        AppDriver.next(MainActivity::class.java)
        // Both picks are stored under other.
        assertEquals("""{"other":[2,6]}""", user.data["game_info"].toString())
    }

    @Test
    fun userWhoStoppedAfterGenderResumesAtBirthday() {
        val (_, guide) = guide("gender")
        step<AgeGuideFragment>(guide)
        // The step counter shows 2 for the birthday step.
        assertEquals("2", guide.binding.guideStepTv.text.toString())
    }

    @Test
    fun nextWithoutGenderIsRefused() {
        val (user, guide) = guide()
        AppDriver.click(step<GenderFragment>(guide).binding!!.next)
        assertEquals("请选择您的性别", AppDriver.lastToast())
        assertTrue(guide.currentFragment is GenderFragment)
        // A refused next sends nothing: the server still has gender 0.
        assertEquals(0, user.info["gender"].asInt)
    }

    @Test
    fun rejectedUserIsToldDroppedAndGuideCloses() {
        val (_, guide) = guide()
        val gender = step<GenderFragment>(guide)
        // Picking the male button leads the server to reject this account.
        AppDriver.click(gender.binding!!.maleBt)
        AppDriver.click(gender.binding!!.next)
        AppDriver.idleUntil { guide.isFinishing }
        assertEquals("本小姐掐指一算，您不是我的用户，请卸载", AppDriver.lastToast())
        // Being rejected also clears the cached signed-in user.
        assertNull(KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java))
    }
}

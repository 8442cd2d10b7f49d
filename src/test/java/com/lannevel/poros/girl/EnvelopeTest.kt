/*
 * Tests the red envelope that floats over the main page: its countdown, what a tap does after the
 * countdown ends, drag position persistence, guide completion, and the heartbeat. Each test turns
 * the circle task on through server settings before the app starts. envelopeOnMain finds the view
 * through RedEnvelopeRegistry's weak reference. endEnvelope moves the server's clock and the main
 * looper's clock together, so both sides agree the countdown has finished. Server state is checked
 * through counters in the signed-in account's data.
 */
package com.lannevel.poros.girl

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import app.common.util.FloatWindowManager
import app.common.util.KvCache
import app.common.util.RedEnvelopeRegistry
import backend.Accounts
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonObject
import com.lannevel.poros.girl.business.chat.ChatRoomActivity
import com.lannevel.poros.girl.widgets.RedEnvelopeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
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

/** J21 red envelope, J22 heartbeat, J23 guide state. */
@RunWith(RobolectricTestRunner::class)
class EnvelopeTest {
    @get:Rule val backend = BackendRule()
    private val server get() = backend.server

    @Before
    fun enableCircleTask() {
        // Set in @Before, so it is already on when each test starts the app.
        server.settings["circle_task_enabled"] = true
    }

    /**
     * Maps the user_id cached under USER_INFO to the server account. This throws if no user is
     * signed in.
     */
    private fun user(): Accounts.User = server.accounts.byId(KvCache.getParcelable("USER_INFO",
        com.lannevel.poros.girl.entity.PorosUserInfo::class.java)!!.user_id)!!

    /** The main page with the envelope floating over it. */
    private fun envelopeOnMain(): Pair<Activity, RedEnvelopeView> {
        val main = AppDriver.mainPage(server)
        var env: RedEnvelopeView? = null
        // env is reassigned on each poll because the registry's weak reference is filled only once
        // the view is shown. It must also be attached through the main activity's own window
        // manager.
        AppDriver.idleUntil {
            env = RedEnvelopeRegistry.redEnvelopeViewRef?.get()
            env?.isAttachedToWindow == true && env!!.windowManager === main.windowManager
        }
        return main to env!!
    }

    private fun lastToast(): String? {
        fun find(v: View?): String? = when (v) {
            is TextView -> v.text.toString()
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // A plain text toast gives its text directly. A toast with a custom view falls back to the
        // first TextView found depth-first.
        return ShadowToast.getTextOfLatestToast() ?: find(ShadowToast.getLatestToast()?.view)
    }

    /**
     * The task's time passes: on the server (its clock is the real one) and on the envelope's
     * countdown (the main looper's).
     */
    private fun endEnvelope(env: RedEnvelopeView) {
        // The server measures the task with the real clock, so the start time is moved 60 s back
        // instead of waiting.
        user().data["circle_task_started_at"] = System.currentTimeMillis() - 60_000L
        // 61 s of looper time covers the 60-step countdown with one step of margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        AppDriver.idleUntil { env.binding.tipGp.visibility == View.VISIBLE }
    }

    @Test
    fun envelopeCountsDownOverPageThenReportsEndAndShowsTip() {
        val (_, env) = envelopeOnMain()
        // One progress step per second of looper time, up to 60 steps.
        assertEquals(60, env.mMaxProgress)
        val before = env.mProgress
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(before + 1, env.mProgress)

        env.binding.progressBar.performClick()
        // A tap before the end shows only a toast.
        assertEquals("红包转满，继续聊天赚钱～", lastToast())

        endEnvelope(env)
        assertEquals("红包已转满，点击领取奖励", env.binding.tip.text.toString())
        // Reaching the end is reported to the server exactly once.
        assertEquals(1, user().data["circle_task_end_count"])
    }

    @Test
    fun tapAfterEndOpensChatWithMaleUser() {
        // nanoTime keeps the login name unique, so a fresh account is created.
        val male = server.accounts.login(1, "male-" + System.nanoTime())
        server.settings["circle_task_male_user_id"] = male.userId
        val (_, env) = envelopeOnMain()
        endEnvelope(env)

        env.binding.progressBar.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication())
        var chat: android.content.Intent? = null
        // The chat is started asynchronously, so started activities are polled until one appears.
        AppDriver.idleUntil { chat = started.nextStartedActivity; chat != null }
        assertEquals(ChatRoomActivity::class.java.name, chat!!.component!!.className)
        assertEquals(male.userId, chat!!.getStringExtra("targetUserId"))
        assertEquals(1, user().data["circle_task_click_count"])
    }

    @Test
    fun tapAfterEndWithRepliesPendingShowsWaitDialogWhoseReplyOpensMessages() {
        server.settings["circle_task_unreplied"] = true
        val (main, env) = envelopeOnMain()
        (main as com.lannevel.poros.girl.business.MainActivity).binding.tabLayout.getTabAt(1)!!.select()
        endEnvelope(env)

        env.binding.progressBar.performClick()
        AppDriver.idleUntil { RedEnvelopeRegistry.waitReplyDialogRef?.get()?.isShowing == true }
        // The tap is counted on the server even though a dialog opens instead of a chat.
        assertEquals(1, user().data["circle_task_click_count"])

        val dialog = RedEnvelopeRegistry.waitReplyDialogRef!!.get()!!
        dialog.contentView!!.findViewById<View>(R.id.reply)!!.performClick()
        AppDriver.idleUntil { !dialog.isShowing }
        assertEquals(0, main.binding.tabLayout.selectedTabPosition)
    }

    @Test
    fun tapAfterEndWithNoOneToChatShowsServerMessage() {
        val (_, env) = envelopeOnMain()
        endEnvelope(env)

        env.binding.progressBar.performClick()
        AppDriver.idleUntil { lastToast() == "暂时没有可以聊天的小哥哥，稍后再试～" }
        // No male user is configured here. The server's message appears as a toast and no wait
        // dialog is created.
        assertEquals(null, RedEnvelopeRegistry.waitReplyDialogRef?.get())
    }

    @Test
    fun positionSurvivesDragAndRestart() {
        val (main, env) = envelopeOnMain()
        val startY = env.positionY
        fun touch(action: Int, y: Float) {
            val t = SystemClock.uptimeMillis()
            env.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        }
        touch(MotionEvent.ACTION_DOWN, 500f)
        // The first move is 20 px from the down point. Later moves take the view to y 300.
        touch(MotionEvent.ACTION_MOVE, 480f)   // past the slop: the window takes the gesture
        touch(MotionEvent.ACTION_MOVE, 470f)
        touch(MotionEvent.ACTION_MOVE, 300f)
        touch(MotionEvent.ACTION_UP, 300f)
        // After release the view settles into place; the position is read only after that movement
        // ends.
        AppDriver.idleUntil { !env.isAnchoring }
        val saved = "${env.positionX}@${env.positionY}"
        assertNotEquals(startY, env.positionY)

        // Built again (as on the next start), it takes the remembered place.
        val again = RedEnvelopeView(main, null, null)
        FloatWindowManager.instance.put(again)
        FloatWindowManager.instance.removeAndShow(RedEnvelopeView::class.java, main)
        assertEquals(saved, "${again.mParams!!.x}@${again.mParams!!.y}")
    }

    @Test
    fun guideDoneFromTapReachesServer() {
        val (_, env) = envelopeOnMain()
        AppDriver.idleUntil { env.binding.layout.isClickable }   // the guide bubble is up
        // The guide status must be loaded before the tap, or isGuideDone would have nothing to
        // update.
        AppDriver.idleUntil { app.common.util.GuideManager.getGuideInfo().guide_status != null }

        env.binding.layout.performClick()
        assertTrue(app.common.util.GuideManager.isGuideDone(8))
        AppDriver.idleUntil { (user().data["guide_status"] as JsonObject?)?.get("type_8")?.asInt == 2 }
    }

    @Test
    fun heartbeatsAtConfiguredIntervalWithBackgroundFlag() {
        // With an interval of 1, 3.2 s of real time is expected to give 2 to 4 beats.
        server.settings["heartbeat_interval"] = 1L
        AppDriver.mainPage(server)
        fun count(key: String) = user().data[key] as Int? ?: 0
        AppDriver.idleUntil { count("heartbeat_count") >= 1 }
        val first = count("heartbeat_count")
        // A real sleep, not looper time: the count only grows if the beats run on the real clock.
        Thread.sleep(3_200)
        val beats = count("heartbeat_count") - first
        assertTrue("$beats beats in 3.2 s", beats in 2..4)
        assertEquals(0, count("heartbeat_background"))

        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // Stopping every activity puts the app in the background, and the next beats must carry
        // the background flag.
        ActivityUtils.getActivityList().forEach { instrumentation.callActivityOnStop(it) }
        AppDriver.idleUntil { count("heartbeat_background") >= 1 }
    }
}

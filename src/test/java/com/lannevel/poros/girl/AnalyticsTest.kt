/*
 * Robolectric tests that run the app against a local backend. They check that tracked page views
 * and clicks reach the TalkingData recorder and the log store, and that their Box_Note rows are
 * deleted only after a successful upload. They also check that HTTP calls are recorded per path
 * and reported, and that device info yields channel, version and OAID. The recorder list and the
 * batch threshold are static, so each test starts with them reset.
 */
package com.lannevel.poros.girl

import android.content.Context
import android.os.Looper
import app.analytics.Analytics
import app.analytics.sls.SlsLogger
import app.device.DeviceInfo
import app.http.monitor.HttpMonitorInterceptor
import app.network.HttpClient
import app.network.endpoints.ApiUrls
import backend.BackendServer
import backend.LogRoutes
import boxtracker.core.BatchUploader
import boxtracker.core.EventTracker
import boxtracker.core.PendingEventStore
import boxtracker.data.db.EventDatabase
import boxtracker.data.record.EventRecorder
import com.google.gson.JsonObject
import com.lannevel.poros.girl.business.MainActivity
import com.tendcloud.tenddata.TCAgent
import app.home.withdraw.HomeWithdrawFragment
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J24 analytics, J25 HTTP monitor, J26 device info. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    /**
     * The rule starts a fresh server before each test and stops it after. server reads it through
     * the rule because the rule assigns it only in before.
     */
    @get:Rule val backend = BackendRule()
    private val server get() = backend.server

    @Before
    fun clearRecords() {
        TCAgent.RECORDS.clear()
    }

    @After
    fun resetThreshold() {
        // Some tests lower this static threshold to 1. Restoring it keeps later tests from
        // uploading on every event.
        PendingEventStore.batchThreshold = 50
    }

    /** Box_Note rows as label -> eventId pairs. */
    private fun rows(): List<Pair<String, String>> {
        // Queries Box_Note directly, so the checks see what is stored. The cursor is drained into
        // a list and closed.
        val c = EventDatabase.Holder.INSTANCE.manager.opener.open("test").rawQuery("select label, eventId from Box_Note", null)
        return generateSequence { if (c.moveToNext()) c.getString(0) to c.getString(1) else null }.toList().also { c.close() }
    }

    private fun logs(): List<JsonObject> = LogRoutes.logs(server, "k8s-log-example", "cupid-android")

    /**
     * Selects tab 1 and waits until HomeWithdrawFragment is resumed, so its binding is ready for
     * clicks.
     */
    private fun withdrawTab(main: MainActivity): HomeWithdrawFragment {
        main.binding.tabLayout.getTabAt(1)!!.select()
        var f: HomeWithdrawFragment? = null
        AppDriver.idleUntil {
            f = main.supportFragmentManager.fragments.filterIsInstance<HomeWithdrawFragment>().firstOrNull()
            f?.isResumed == true
        }
        return f!!
    }

    @Test
    fun pageViewsAndClicksReachTalkingDataAndLogStoreOnFlush() {
        val main = AppDriver.mainPage(server)
        withdrawTab(main).binding!!.detailIn.performClick()

        val tc = TCAgent.RECORDS.map { "${it.kind}:${it.id}" }
        // Each record is formatted kind:id. On failure the assertion shows the whole list.
        assertTrue(tc.toString(), "pageStart:cp_home_page" in tc && "pageStart:cp_home_withdraw_page" in tc)
        assertTrue(tc.toString(), "event:cp_withdrawal_account_click" in tc)
        // The click's row gives its event id, which is used to find the same event among the
        // uploaded logs.
        val click = rows().first { it.first == "cp_withdrawal_account_click" }.second
        assertTrue(rows().any { it.first == "b_entry_page" })

        // FLUSH_INTERVAL is in milliseconds. Idling its whole seconds plus one lets the timed
        // upload fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SlsLogger.FLUSH_INTERVAL / 1000 + 1))
        AppDriver.idleUntil { logs().any { it["event_id"]?.asString == click } }
        val log = logs().first { it["event_id"].asString == click }
        assertEquals("cp_withdrawal_account_click", log["event_name"].asString)
        assertEquals("cp_home_withdraw_page", log["act_page"].asString)
        // The uploaded entry must carry the store's current session and the app's package name.
        assertEquals(PendingEventStore.sessionId, log["session_id"].asString)
        assertEquals(main.packageName, log["package_name"].asString)
        // Rows are deleted only after their upload succeeds, so waiting for the click's row to
        // disappear checks that.
        AppDriver.idleUntil { rows().none { it.second == click } }
    }

    @Test
    fun failedLogPostKeepsRowsForNextUploadAtThreshold() {
        server.settings["sls_accept"] = false
        val main = AppDriver.mainPage(server)
        // These rows were stored at startup and must survive the refused upload.
        val kept = rows().map { it.second }
        assertTrue(kept.isNotEmpty())
        PendingEventStore.batchThreshold = 1
        withdrawTab(main)                       // a page view: the count passes the threshold
        AppDriver.idleUntil { server.settings["sls_refused"] != null }
        // Waits for the failed attempt to finish so the row check below does not race it.
        AppDriver.idleUntil { !(EventTracker.Holder.INSTANCE.delegate as BatchUploader).uploading }
        // containsAll rather than equality, because the tab switch itself adds rows.
        assertTrue(rows().map { it.second }.containsAll(kept))

        server.settings["sls_accept"] = true
        // After the server accepts again, another page view starts the next threshold upload,
        // which must send the kept rows and then delete them.
        main.binding.tabLayout.getTabAt(2)!!.select()
        AppDriver.idleUntil { logs().map { it["event_id"].asString }.containsAll(kept) }
        AppDriver.idleUntil { rows().none { it.second in kept } }
    }

    @Test
    fun eventsAndPageViewsTrackedBeforeStartAreReplayed() {
        // With the store marked not started, tracking calls are held and nothing is written.
        PendingEventStore.initialized.set(false)
        val before = rows().size
        Analytics.onPageResume("early_page", mapOf("from" to "push"))
        Analytics.trackEvent("early_event", mapOf("k" to "v"))
        assertEquals(before, rows().size)

        // Starting the logger replays the held calls: it writes one row each for the event and the
        // page view, and makes early_page the current page.
        SlsLogger.init(RuntimeEnvironment.getApplication())
        assertTrue(rows().any { it.first == "early_event" })
        assertEquals("early_page", EventRecorder.actPage)
        assertEquals(before + 2, rows().size)
    }

    @Test
    fun emptyFlushLeavesThresholdUploadsWorking() {
        val main = AppDriver.mainPage(server)
        EventDatabase.Holder.INSTANCE.deleteByEventIds(rows().map { it.second })
        val uploader = EventTracker.Holder.INSTANCE.delegate as BatchUploader
        // An upload with no rows must still clear the uploading flag, and the wait below checks
        // this. The threshold upload afterwards must then reach the backend.
        uploader.uploadBatch()
        AppDriver.idleUntil { !uploader.uploading }

        PendingEventStore.batchThreshold = 1
        withdrawTab(main)
        main.binding.tabLayout.getTabAt(2)!!.select()
        AppDriver.idleUntil { logs().any { it["act_page"].asString == "cp_home_withdraw_page" } }
    }

    @Test
    fun flushRescheduledFromBackgroundThreadRunsOnce() {
        val app = RuntimeEnvironment.getApplication()
        val timer = (EventTracker.Holder.INSTANCE.delegate as BatchUploader).timer
        var flushes = 0
        // Replaces the timer's uploader with one that only counts its calls.
        timer.uploader = object : BatchUploader(app, null) { override fun uploadBatch() { flushes++ } }
        // Reschedules from a non-main thread and joins it. The flush must still run exactly once
        // on the main looper.
        Thread { timer.reschedule(SlsLogger.FLUSH_INTERVAL) }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SlsLogger.FLUSH_INTERVAL / 1000 + 1))
        assertEquals(1, flushes)
    }

    @Test
    fun apiCallsAreSampledPerPathAndReported() {
        // Reads the private OkHttp builder by reflection to reach the monitor interceptor's
        // collector.
        val builder = HttpClient::class.java.getDeclaredField("okHttpBuilder").apply { isAccessible = true }
            .get(HttpClient.instance) as OkHttpClient.Builder
        val collector = builder.interceptors().filterIsInstance<HttpMonitorInterceptor>().single().collector
        val prefs = collector.prefs
        // A recent upload time holds the report back while the calls are made.
        collector.lastUploadTime = System.currentTimeMillis()
        repeat(200) { HttpClient.newRequest(ApiUrls.CONFIG).get().blockingFirst() }
        assertEquals("200", prefs.getString("/app/config", null))

        // An upload time 61 s in the past lets the next call send the report. The loop keeps
        // calling until the http_monitor event carries the path.
        collector.lastUploadTime = System.currentTimeMillis() - 61_000
        AppDriver.idleUntil { HttpClient.newRequest(ApiUrls.CONFIG).get().blockingFirst()
            TCAgent.RECORDS.any { it.id == "http_monitor" && it.params["/app/config"] == "200" } }
        // Once reported, the path's entry is removed from the preferences.
        AppDriver.idleUntil { !prefs.contains("/app/config") }
    }

    @Test
    fun failedApiCallsAreRecordedAsMinusOne() {
        val builder = HttpClient::class.java.getDeclaredField("okHttpBuilder").apply { isAccessible = true }
            .get(HttpClient.instance) as OkHttpClient.Builder
        val collector = builder.interceptors().filterIsInstance<HttpMonitorInterceptor>().single().collector
        collector.lastUploadTime = System.currentTimeMillis()
        // Starts a server and stops it at once, giving a base URL that nothing listens on, so
        // every call fails.
        val gone = BackendServer.start().also { it.stop() }
        repeat(200) { runCatching { HttpClient.newRequest(gone.baseUrl() + "/app/config").get().blockingFirst() } }
        assertEquals("-1", collector.prefs.getString("/app/config", null))
    }

    @Test
    fun deviceInfoGivesChannelVersionAndOaid() {
        val app = RuntimeEnvironment.getApplication()
        val info = DeviceInfo.Holder.instance
        // The OAID arrives asynchronously, so the test waits until it is set.
        AppDriver.idleUntil { info.oaid.isNotEmpty() }
        assertEquals("official", info.channelName)
        assertEquals(app.packageManager.getPackageInfo(app.packageName, 0).versionCode.toString(), info.versionCode)
        assertEquals(app.getSharedPreferences("msa_mdid", Context.MODE_PRIVATE).getString("oaid", null), info.oaid)
    }
}

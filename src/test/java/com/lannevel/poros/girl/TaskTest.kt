/*
 * Exercises the withdraw tab's photo tasks end to end: picking a picture, uploading it, waiting
 * out the server's review and claiming the award. Setup sets the review time to 1 s, grants
 * storage and camera permissions and opens the tab. The helpers chain as a user would: photo()
 * waits for a row to reach a status, upload() taps the row and runs pick(), pick() runs choose()
 * to answer the picker, and afterReview() sleeps past the review and re-enters the tab. In these
 * tests, status 0 is before upload, 1 under review, 2 failed, 3 scored and 10 claimed.
 */
package com.lannevel.poros.girl

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.home.withdraw.HomeWithdrawFragment
import app.home.withdraw.TaskItemAdapter
import backend.Accounts
import com.lannevel.poros.girl.business.MainActivity
import com.lannevel.poros.girl.entity.TaskBean
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.DoubleUtils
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
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.File
import java.net.URL
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TaskTest {
    @get:Rule val backend = BackendRule()
    private val server get() = backend.server
    private lateinit var me: Accounts.User
    private lateinit var main: MainActivity
    private lateinit var tab: HomeWithdrawFragment

    @Before
    fun startOnWithdrawTab() {
        // 1000 ms of review on the server's clock; afterReview sleeps 1100 ms, which is 100 ms
        // past it.
        server.settings["task_review_ms"] = 1000L
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // The logged-in user is captured into me for the balance and token checks.
        main = AppDriver.mainPage(server) { me = it }
        enterTab()
    }

    private fun enterTab() {
        // Tab 0 is selected first, so that selecting tab 1 is a real change rather than a
        // reselection of the current tab.
        main.binding.tabLayout.getTabAt(0)!!.select()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        main.binding.tabLayout.getTabAt(1)!!.select()
        // single() fails if the fragment manager holds no withdraw fragment or more than one.
        tab = main.supportFragmentManager.fragments.filterIsInstance<HomeWithdrawFragment>().single()
    }

    /** The photo as the tab shows it once its status is [status]: the bean and its row. */
    private fun photo(i: Int, status: Int): Pair<TaskBean, View> {
        val rv = tab.binding!!.newcomerTaskRv
        // Both conditions are needed, because the data can reach the status before the recycler
        // has bound a view holder at that position.
        AppDriver.idleUntil {
            (rv.adapter as? TaskItemAdapter)?.dataList?.getOrNull(i)?.status == status && rv.findViewHolderForAdapterPosition(i) != null
        }
        return (rv.adapter as TaskItemAdapter).dataList[i] to rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** A PNG of [side] px by [high] (square unless given), each pixel [pixel]: all of grey level [grey] unless given. */
    private fun png(name: String, side: Int, grey: Int = 100, high: Int = side, pixel: () -> Int = { grey * 0x010101 }): String {
        val image = BufferedImage(side, high, BufferedImage.TYPE_INT_RGB)
        // pixel() is called once per pixel, column by column, so a seeded Random gives the same
        // image every run. The default 100 * 0x010101 = 0x646464 sets red, green and blue each to
        // 100.
        for (x in 0 until side) for (y in 0 until high) image.setRGB(x, y, pixel())
        // Written into the app's cache dir and returned as a path, which is what the picker result
        // carries.
        return File(RuntimeEnvironment.getApplication().cacheDir, name).apply { ImageIO.write(image, "png", this) }.path
    }

    /** The user chooses [path]: 相册 in the picture type dialog, then the file in the picker. */
    private fun choose(path: String) {
        // As long after the last pick as a person takes: the picker opens once per 800 ms.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
        // Taps the album entry in the picture type dialog, which starts the picker for a result.
        AppDriver.click(AppDriver.popup().findViewById<View>(R.id.photo)!!)
        val started = shadowOf(main).nextStartedActivityForResult
        // The media names the file under both path fields, with its real byte size.
        val media = LocalMedia().apply { this.path = path; androidQToPath = path; mimeType = "image/png"; size = File(path).length() }
        // Answers the picker's request with RESULT_OK and the chosen media.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
    }

    /** The user picks [path] ([choose]); the upload dialog opens. */
    private fun pick(path: String): View {
        // The current popup is the picture type dialog. Remembering it lets the wait below tell
        // the upload dialog apart by identity.
        val types = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        choose(path)
        // A photo over 2 MB is compressed first, under the loading window; then the upload dialog opens.
        AppDriver.idleUntil(60_000) {
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow !== types && tab.loadingWindow?.isShowing != true
        }
        return AppDriver.popup()
    }

    private fun button(dialog: View, id: Int = R.id.button) = dialog.findViewById<TextView>(id)!!

    /** Photo [i] (none uploaded yet) gets [path]: tap it, pick, confirm. */
    private fun upload(i: Int, path: String) {
        AppDriver.click(photo(i, 0).second.findViewById<View>(R.id.iv)!!)
        val dialog = pick(path)
        // A photo with nothing uploaded offers 确认上传, and tapping it sends the upload.
        assertEquals("确认上传", button(dialog).text.toString())
        AppDriver.click(button(dialog))
    }

    /** Waits out the review (a second on the server's clock), then comes back to the tab. */
    private fun afterReview() {
        // Sleeps in real time, not looper time, because the review runs on the server's clock;
        // 1100 ms clears the 1000 ms review.
        Thread.sleep(1100)
        enterTab()
    }

    /** The grey level of the photo the server holds for [bean]. */
    private fun uploadedGrey(bean: TaskBean): Int =
        ImageIO.read(ByteArrayInputStream(server.files.get(bean.task_result)!!.data)).getRGB(150, 150) and 0xFF

    private fun opened(i: Int, status: Int): View {
        AppDriver.click(photo(i, status).second.findViewById<View>(R.id.iv)!!)
        return AppDriver.popup()
    }

    @Test
    fun pickedPhotoIsUploadedReviewedAndScored() {
        upload(0, png("me.png", 300))
        assertEquals(View.VISIBLE, photo(0, 1).second.findViewById<View>(R.id.status_tv)!!.visibility)
        afterReview()
        val (bean, row) = photo(0, 3)
        // A 300 px photo scores 71 on the test server; the 600 px one in
        // failedPhotoIsUploadedAgain scores 86.
        assertEquals(71, bean.score)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.receive_iv)!!.visibility)
    }

    @Test
    fun failedPhotoIsUploadedAgain() {
        // A 100 px photo fails review (status 2) and shows the failure mark.
        upload(0, png("small.png", 100))
        afterReview()
        assertEquals(View.VISIBLE, photo(0, 2).second.findViewById<View>(R.id.review_fail_iv)!!.visibility)
        val dialog = opened(0, 2)
        // A failed photo's dialog offers 重新上传, which leads to the picture type dialog again.
        assertEquals("重新上传", button(dialog).text.toString())
        AppDriver.click(button(dialog))
        AppDriver.click(button(pick(png("big.png", 600))))
        // Waits until the new upload is back under review before sleeping out the second review.
        photo(0, 1)
        afterReview()
        assertEquals(86, photo(0, 3).first.score)
    }

    @Test
    fun photoOverTwoMegabytesIsCompressedThenUploaded() {
        val random = java.util.Random(1)
        // Too many pixels to be sampled down, and still over 2 MB at quality 40.
        val big = png("noise.png", 1599, high = 5000) { random.nextInt(0x1000000) }
        // 1599 × 5000 = 7,995,000 pixels of noise is about 24 MB of RGB that PNG can barely
        // shrink, so the file exceeds 20 MB.
        assertTrue(File(big).length() > 20_000_000)
        upload(0, big)
        // The server must hold fewer than 2 × 1024 × 1024 = 2,097,152 bytes.
        assertTrue(server.files.get(photo(0, 1).first.task_result)!!.data.size < 2 * 1024 * 1024)
    }

    @Test
    fun leavingWhileALargePhotoIsCompressedCrashesNothing() {
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        // Exceptions that reach this thread's handler are collected instead of failing the run.
        // The previous handler is put back before the assertion.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val random = java.util.Random(1)
        // Noise at 1300 px square is about 5 MB of raw pixels, so the pick goes through
        // compression.
        val big = png("noise.png", 1300) { random.nextInt(0x1000000) }
        AppDriver.click(photo(0, 0).second.findViewById<View>(R.id.iv)!!)
        choose(big)
        // The activity is recreated while that compression is still running.
        main.recreate()
        // Real time for the background work to end, then the main looper is idled so that anything
        // it posted runs.
        Thread.sleep(5000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.currentThread().uncaughtExceptionHandler = handler
        assertEquals(listOf<Throwable>(), crashes)
    }

    @Test
    fun scoredPhotoIsClaimed() {
        upload(0, png("me.png", 600))
        afterReview()
        val dialog = opened(0, 3)
        // A scored photo's dialog offers the 20 award. Claiming it must update both the tab's
        // balance and the server's balance string.
        assertEquals("领取20元", button(dialog).text.toString())
        AppDriver.click(button(dialog))
        AppDriver.idleUntil { tab.binding!!.balance.text.toString() == "20.0" }
        assertEquals("20.00", me.info["balance"].asString)
        // After the claim the photo reaches status 10, and its button reads 已领取 and is disabled.
        val claimed = button(opened(0, 10))
        assertEquals("已领取", claimed.text.toString())
        assertFalse(claimed.isEnabled)
    }

    @Test
    fun beautifyOnUploadsBeautifiedPhotoAndOffTheOriginal() {
        server.settings["task_review_ms"] = 60_000L // both stay under review while they are compared
        // Photo 0 gets one press of the beautify control and photo 1 gets two (on, then off). Each
        // press waits out the loading window.
        for ((i, presses) in listOf(0 to 1, 1 to 2)) {
            AppDriver.click(photo(i, 0).second.findViewById<View>(R.id.iv)!!)
            val dialog = pick(png("p$i.png", 300, grey = 100))
            repeat(presses) {
                AppDriver.click(dialog.findViewById<View>(R.id.operate_iv)!!)
                AppDriver.idleUntil { tab.loadingWindow?.isShowing != true }
            }
            AppDriver.click(button(dialog))
            photo(i, 1)
        }
        // The beautified upload is brighter than grey 100, while the one toggled off keeps exactly
        // 100.
        assertTrue(uploadedGrey(photo(0, 1).first) > 130)
        assertEquals(100, uploadedGrey(photo(1, 1).first))
    }

    @Test
    fun claimingTwiceIsRefusedByTheServer() {
        upload(0, png("me.png", 600))
        afterReview()
        val dialog = opened(0, 3)
        // Her other phone claims the award first.
        URL("${server.baseUrl()}/task/draw_award?token=${me.token()}&task_id=${photo(0, 3).first.task_id}").readText()
        // The app still offers the claim, but the server must refuse it. The refusal shows as a
        // toast, and the balance stays 20.00 instead of doubling.
        AppDriver.click(button(dialog))
        AppDriver.idleUntil { AppDriver.lastToast() == "奖励已领取，不能重复领取" }
        assertEquals("20.00", me.info["balance"].asString)
    }
}

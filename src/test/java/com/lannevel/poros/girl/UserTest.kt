/*
 * Covers the user's own profile, other users' profiles, the 我的 tab, profile editing and the voice
 * intro. The tests drive those screens under Robolectric while seeding and reading the account on
 * BackendRule's server. me() joins the two sides: it takes the user id from the cached USER_INFO
 * and finds that account on the server. A test can therefore change server data before a screen
 * loads and later check what a save wrote. Pictures reach the app through pick(), which answers
 * the picker with small PNG files from image(). glideModel() reads what Glide was asked to load,
 * so images are checked without decoding them.
 */
package com.lannevel.poros.girl

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.DatePicker
import androidx.recyclerview.widget.RecyclerView
import app.chat.audio.AudioPlayerManager
import app.common.util.KvCache
import app.home.withdraw.HomeMeFragment
import backend.Accounts
import backend.ApiError
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lannevel.poros.girl.business.MainActivity
import com.lannevel.poros.girl.business.user.EditNameActivity
import com.lannevel.poros.girl.business.user.EditUserInfoActivity
import com.lannevel.poros.girl.business.user.UserCenterActivity
import com.lannevel.poros.girl.business.user.UserSoundRecordActivity
import com.lannevel.poros.girl.entity.PorosUserInfo
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UserTest {
    @get:Rule val backend = BackendRule()
    private val server get() = backend.server

    @Before
    fun grantDevices() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Every media source reports 3000 ms of duration and no preparation delay, so shadow
        // MediaPlayers can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(3000, 0) }
    }

    private fun me(): Accounts.User =
        server.accounts.byId(KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)!!.user_id)!!

    private fun meTab(main: MainActivity): HomeMeFragment {
        main.binding.tabLayout.getTabAt(2)!!.select()
        // Selecting tab 2 is not enough; the wait lasts until HomeMeFragment is resumed, before
        // its binding is read.
        AppDriver.idleUntil { main.supportFragmentManager.fragments.any { it is HomeMeFragment && it.isResumed } }
        return main.supportFragmentManager.fragments.first { it is HomeMeFragment } as HomeMeFragment
    }

    /** The own profile, opened from 我的 → 基本资料, once the server's answer is shown. */
    private fun ownProfile(main: MainActivity): UserCenterActivity {
        AppDriver.click(meTab(main).binding!!.info)
        val profile = AppDriver.next(UserCenterActivity::class.java)
        AppDriver.idleUntil { profile.gameInfo != null }
        return profile
    }

    /**
     * A real 4 × 4 PNG, small but decodable.
     */
    private fun png(): ByteArray = java.io.ByteArrayOutputStream().also {
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /**
     * Writes those bytes into the cache dir and returns the path for pick().
     */
    private fun image(name: String): String = File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(png()) }.path

    /** What Glide was asked to show in the view (its request's model). Decoding needs androidx.exifinterface. */
    private fun glideModel(view: android.widget.ImageView): Any? =
        view.getTag(view.resources.getIdentifier("glide_custom_view_target_tag", "id", view.context.packageName))
            ?.let { r -> r.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(r) }

    /** Answers the picture selector the activity opened last with the files. */
    private fun pick(activity: Activity, vararg paths: String) {
        var started = shadowOf(activity).nextStartedActivityForResult
        // Robolectric records plain startActivity calls in the same queue with request code -1, so
        // those are skipped to reach the picker.
        while (started != null && started.requestCode < 0) started = shadowOf(activity).nextStartedActivityForResult
        assertNotNull("no picker opened", started)
        // Drops the next entry from the application's queue of started activities, so later reads
        // of that queue do not meet it.
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Each path is sent as a PNG under both path fields.
        val media = paths.map { LocalMedia().apply { path = it; androidQToPath = it; mimeType = "image/png" } }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(media))
    }

    /**
     * An absent or non-list photos entry counts as no photos.
     */
    private fun photos(user: Accounts.User): List<*> = user.data["photos"] as? List<*> ?: emptyList<Any>()

    @Test
    fun meTabShowsUserAndFeedbackCopiesContact() {
        val main = AppDriver.mainPage(server)
        val avatar = server.files.put("avatar", "a.png", "image/png", png())
        // The avatar is set on both the server account and the cached USER_INFO, so both sources
        // carry the same URL.
        me().info.addProperty("avatar_url", avatar)
        KvCache.putParcelable("USER_INFO", KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)!!.apply { avatar_url = avatar })
        val tab = meTab(main).binding!!
        assertEquals(me().info["nick_name"].asString, tab.tvUserName.text.toString())
        assertEquals("ID: ${me().userId}", tab.tvUserId.text.toString())
        // Waits for Glide's request rather than its pixels: the model must be the avatar URL.
        AppDriver.idleUntil { glideModel(tab.ivUserHead) == avatar }

        AppDriver.click(tab.feedBack)
        val dialog = AppDriver.popup()
        // The contact is read from the dialog itself, so the check holds whatever text is shown.
        val contact = dialog.findViewById<android.widget.TextView>(R.id.qq)!!.text.toString()
        AppDriver.click(dialog.findViewById<View>(R.id.copy)!!)
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(contact, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun ownProfileShowsInfoGamesAndPhotos() {
        val main = AppDriver.mainPage(server)
        val user = me()
        user.info.addProperty("couple_desc", "一起开黑吧")
        // Game choices are stored as codes under each game's key. The assertions below expect them
        // shown as text; peace has no entry, so its layout stays hidden.
        user.data["game_info"] = JsonParser.parseString("""{"wzry":{"platform":["1"],"zone":["2"],"rank":["7"]},"other":["2"]}""")
        user.data["photos"] = arrayListOf(JsonObject().apply {
            addProperty("photo_id", "77"); addProperty("type", "photo"); addProperty("path", server.baseUrl() + "/files/x/a.png")
        })
        val profile = ownProfile(main)
        // The photo list fills separately from the profile answer, so it has its own wait.
        AppDriver.idleUntil { profile.binding.photoRv.adapter?.itemCount == 1 }
        with(profile.binding) {
            assertEquals(user.info["nick_name"].asString, tvUserName.text.toString())
            assertEquals("一起开黑吧", heartfeltTv.text.toString())
            assertEquals(View.VISIBLE, kingLayout.visibility)
            assertTrue(kingPlatform.text.toString(), kingPlatform.text.endsWith("安卓"))
            assertTrue(kingZone.text.endsWith("微信区"))
            assertTrue(kingRank.text.endsWith("最强王者"))
            assertEquals(View.GONE, peaceLayout.visibility)
            assertEquals(1, otherRv.adapter!!.itemCount)
            // The list is laid out first so that getChildAt(0) has a child to read.
            AppDriver.layOut(otherRv, 400)
            AppDriver.idleUntil { otherRv.getChildAt(0).findViewById<android.widget.ImageView>(R.id.game_iv)!!.drawable != null }
            // On the user's own profile the edit controls are shown, and with no voice yet the
            // sound status prompts to record.
            assertEquals(View.VISIBLE, editGp.visibility)
            assertEquals("录制语音", tvSoundStatus.text.toString())
        }
    }

    @Test
    fun ownProfileUploadsCoverAndPhotosAndDeletesOne() {
        val main = AppDriver.mainPage(server)
        var profile = ownProfile(main)
        // The header background opens the picture type dialog, and its photo entry starts the
        // picker that pick() answers.
        AppDriver.click(profile.binding.ivUserHeaderBg)
        AppDriver.click(AppDriver.popup().findViewById<View>(R.id.photo)!!)
        pick(profile, image("cover.png"))
        // The new cover must reach the server account.
        AppDriver.idleUntil { me().info["cover_img"].asString.isNotEmpty() }

        Thread.sleep(800) // the picker ignores a second opening within 800 ms
        AppDriver.click(profile.binding.addImage)
        AppDriver.click(AppDriver.popup().findViewById<View>(R.id.photo)!!)
        pick(profile, image("p1.png"), image("p2.png"))
        // Two files picked together must become two photos, both on screen and on the server.
        AppDriver.idleUntil { profile.binding.photoRv.adapter?.itemCount == 2 }
        assertEquals(2, photos(me()).size)

        val rv = profile.binding.photoRv
        AppDriver.layOut(rv, 400)
        // Deleting the first photo removes it on both sides.
        AppDriver.click(rv.getChildAt(0).findViewById<View>(R.id.delete_iv)!!)
        AppDriver.idleUntil { rv.adapter!!.itemCount == 1 }
        assertEquals(1, photos(me()).size)

        profile.finish()
        // Reopening shows the server's list, and the cached user now holds a cover URL under the
        // test server's /files/ path.
        profile = ownProfile(main)
        AppDriver.idleUntil { profile.binding.photoRv.adapter?.itemCount == 1 }
        assertTrue(KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)!!.cover_img!!.contains("/files/"))
    }

    @Test
    fun peerProfileHasNoEditingControls() {
        AppDriver.mainPage(server)
        // A second account that is not logged in, whose profile is opened by USER_ID through the
        // router.
        val peer = server.accounts.newUser()
        peer.data["photos"] = arrayListOf(JsonObject().apply {
            addProperty("photo_id", "88"); addProperty("type", "photo"); addProperty("path", server.baseUrl() + "/files/x/b.png")
        })
        ARouter.getInstance().build("/poros_girl/user_center").withString("USER_ID", peer.userId).navigation()
        val profile = AppDriver.next(UserCenterActivity::class.java)
        AppDriver.idleUntil { profile.binding.tvUserName.text.toString() == peer.info["nick_name"].asString }
        AppDriver.idleUntil { profile.binding.photoRv.adapter?.itemCount == 1 }
        val rv = profile.binding.photoRv
        AppDriver.layOut(rv, 400)
        // On another user's profile, photos cannot be deleted, and the edit, add-photo and audio
        // controls are hidden.
        assertEquals(View.GONE, rv.getChildAt(0).findViewById<View>(R.id.delete_iv)!!.visibility)
        assertEquals(View.GONE, profile.binding.editGp.visibility)
        assertEquals(View.GONE, profile.binding.addImage.visibility)
        assertEquals(View.GONE, profile.binding.llAudio.visibility)
    }

    @Test
    fun editProfileSavesToServerAndMeTab() {
        val main = AppDriver.mainPage(server)
        me().info.addProperty("birthday", "2000-01-01")
        val profile = ownProfile(main)
        AppDriver.click(profile.binding.editBg)
        val edit = AppDriver.next(EditUserInfoActivity::class.java)
        // The read is retried until it succeeds, because reading gameStatic throws until the game
        // options are loaded.
        AppDriver.idleUntil { runCatching { edit.gameStatic }.isSuccess }

        AppDriver.click(edit.binding.avatarTitle)
        pick(edit, image("avatar.png"))
        // avatarUrl becomes non-null once the app has handled the picked avatar.
        AppDriver.idleUntil { edit.avatarUrl != null }

        AppDriver.click(edit.binding.nameTitle)
        val name = AppDriver.next(EditNameActivity::class.java)
        assertEquals(me().info["nick_name"].asString, name.binding.etName.text.toString())
        // The field holds at most 10 characters: the 10-character name fits, and appending 2 more
        // leaves it unchanged.
        name.binding.etName.setText("小樱桃爱打游戏的女孩")
        name.binding.etName.append("呀呀")
        assertEquals("小樱桃爱打游戏的女孩", name.binding.etName.text.toString())
        // The header's right button saves the name and closes the page.
        AppDriver.click(name.binding.header.binding.tvRight)
        AppDriver.idleUntil { name.isFinishing }

        AppDriver.click(edit.binding.birthdayTitle)
        var popup = AppDriver.popup()
        // DatePicker months count from 0, so month 4 is shown as 5. The field shows the unpadded
        // form, while the server receives it zero-padded.
        popup.findViewById<DatePicker>(R.id.datePicker)!!.updateDate(1998, 4, 20)
        AppDriver.click(popup.findViewById<View>(R.id.sure)!!)
        assertEquals("1998-5-20", edit.binding.birthdayTv.text.toString())

        AppDriver.click(edit.binding.honorOfKingsLayout)
        popup = AppDriver.popup()
        val groups = popup.findViewById<RecyclerView>(R.id.rv)!!
        // Reads the x position of the second cell in the first group each time it is called.
        val cell = { groups.getChildAt(0).findViewById<RecyclerView>(R.id.item_rv)!!.getChildAt(1)!!.left }
        val left = cell()
        groups.adapter!!.notifyDataSetChanged() // the rows are bound again, as when the list scrolls
        AppDriver.popup()
        // After rebinding, the cell must sit where it was.
        assertEquals(left, cell())
        for (i in 0 until groups.childCount) {
            // Taps the second cell in every group; the saved game_info must then hold 2 for
            // platform, zone and rank.
            AppDriver.click(groups.getChildAt(i).findViewById<RecyclerView>(R.id.item_rv)!!.getChildAt(1)!!)
        }
        AppDriver.click(popup.findViewById<View>(R.id.save)!!)
        assertTrue(edit.binding.honorOfKingsPlatform.text.endsWith("苹果"))

        edit.binding.heartfeltEt.setText("周末一起上分")
        // The counter shows the text's 6 characters against a limit of 50.
        assertEquals("6/50", edit.binding.countTv.text.toString())

        AppDriver.click(edit.binding.header.binding.tvRight)
        AppDriver.idleUntil { edit.isFinishing }
        val info = me().info
        assertEquals("小樱桃爱打游戏的女孩", info["nick_name"].asString)
        assertEquals(edit.avatarUrl, info["avatar_url"].asString)
        assertEquals("1998-05-20", info["birthday"].asString)
        assertEquals("周末一起上分", info["couple_desc"].asString)
        // Each choice is saved as a one-element list of numbers.
        assertEquals("""{"platform":[2],"zone":[2],"rank":[2]}""", (me().data["game_info"] as JsonObject)["wzry"].toString())

        // Leaving for tab 0 lets meTab select tab 2 afresh, where the saved name must show.
        main.binding.tabLayout.getTabAt(0)!!.select()
        AppDriver.idleUntil { true }
        assertEquals("小樱桃爱打游戏的女孩", meTab(main).binding!!.tvUserName.text.toString())
    }

    @Test
    fun editProfileKeepsUnsavedEditsAndSavesWithoutGameOptions() {
        // The game options request fails, so the edit screen has to work without them.
        server.route("/game/static_info") { throw ApiError(ApiError.BAD_REQUEST, "游戏信息加载失败") }
        val main = AppDriver.mainPage(server)
        me().info.addProperty("birthday", "2000-01-01")
        me().info.addProperty("couple_desc", "一起开黑吧")
        val games = """{"wzry":{"platform":["1"],"zone":["2"],"rank":["7"]},"other":["2"]}"""
        me().data["game_info"] = JsonParser.parseString(games)
        AppDriver.click(ownProfile(main).binding.editBg)
        var intent: Intent? = null
        // The edit screen's intent is taken from the queue and built here, so the test holds its
        // controller and can pause and resume it.
        AppDriver.idleUntil { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; intent != null }
        val screen = Robolectric.buildActivity(EditUserInfoActivity::class.java, intent).setup()
        val edit = screen.get()
        AppDriver.idleUntil { AppDriver.lastToast() == "游戏信息加载失败" }
        // With no options loaded, tapping the game row must leave the screen usable for the steps
        // below.
        AppDriver.click(edit.binding.honorOfKingsLayout)

        AppDriver.click(edit.binding.birthdayTitle)
        val popup = AppDriver.popup()
        popup.findViewById<DatePicker>(R.id.datePicker)!!.updateDate(1998, 4, 20)
        AppDriver.click(popup.findViewById<View>(R.id.sure)!!)
        edit.binding.heartfeltEt.setText("周末一起上分")
        AppDriver.click(edit.binding.avatarTitle)
        screen.pause().resume() // back from the picker with nothing picked
        assertEquals("1998-5-20", edit.binding.birthdayTv.text.toString())
        assertEquals("周末一起上分", edit.binding.heartfeltEt.text.toString())

        AppDriver.click(edit.binding.header.binding.tvRight)
        AppDriver.idleUntil { edit.isFinishing }
        assertEquals("1998-05-20", me().info["birthday"].asString)
        assertEquals("周末一起上分", me().info["couple_desc"].asString)
        // With no options loaded, saving must keep the stored game_info as it was.
        assertEquals(JsonParser.parseString(games), me().data["game_info"])
    }

    private fun press(view: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        // A single event at (10, 10), using one timestamp for both down time and event time,
        // dispatched straight to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, 10f, 0))
    }

    @Test
    fun voiceIntroRecordsPlaysSavesAndChangesPrompt() {
        val main = AppDriver.mainPage(server)
        var profile = ownProfile(main)
        AppDriver.click(profile.binding.tvSoundStatus)
        val record = AppDriver.next(UserSoundRecordActivity::class.java)
        AppDriver.idleUntil { record.binding.tvSoundText.text.isNotEmpty() }
        val prompt = record.binding.tvSoundText.text.toString()
        AppDriver.click(record.binding.tvChange)
        AppDriver.idleUntil { record.binding.tvSoundText.text.toString() != prompt }

        press(record.binding.ivAudioRecord, MotionEvent.ACTION_DOWN)
        // Idles once between down and up, so the press lasts far less than 5 s.
        AppDriver.idleUntil { true }
        press(record.binding.ivAudioRecord, MotionEvent.ACTION_UP)
        assertEquals("录音时间低于5s", AppDriver.lastToast())
        // A recording that is too short keeps no file and no play control.
        assertNull(record.audioFile)
        assertEquals(View.GONE, record.binding.viewPlay.visibility)

        press(record.binding.ivAudioRecord, MotionEvent.ACTION_DOWN)
        val start = System.currentTimeMillis()
        // Holds the press for over 5.3 s of wall clock while the looper keeps running, which is
        // 300 ms past the 5 s minimum.
        AppDriver.idleUntil { System.currentTimeMillis() - start > 5300 }
        press(record.binding.ivAudioRecord, MotionEvent.ACTION_UP)
        AppDriver.idleUntil { record.audioFile != null }
        assertEquals(View.VISIBLE, record.binding.viewPlay.visibility)
        assertTrue(record.binding.tvAudioPlayTimer.text.toString(), record.recordedSeconds >= 5)

        AppDriver.click(record.binding.ivPlay)
        // The shared player in AudioPlayerManager must be playing, which the media info set in
        // grantDevices allows.
        assertTrue(AudioPlayerManager.player!!.isPlaying)

        AppDriver.click(record.binding.ivSaveAudio)
        AppDriver.idleUntil { record.isFinishing }
        val voice = me().data["voice_info"] as JsonObject
        // The server must store the same duration the screen counted.
        assertEquals(record.recordedSeconds, voice["voice_intro_duration"].asInt)

        profile.finish()
        profile = ownProfile(main)
        // Reopened, the profile shows the play control and the review text the server holds.
        assertEquals(View.VISIBLE, profile.binding.layoutPlaySound.visibility)
        assertEquals(voice["voice_intro_review"].asString, profile.audioBean!!.voice_intro_review)
        // Waits until the audio is ready before tapping play; after that the player must be
        // playing and the timer text filled.
        AppDriver.idleUntil { profile.audioReady }
        AppDriver.click(profile.binding.layoutPlaySound)
        assertTrue(profile.mediaPlayer.isPlaying)
        assertFalse(profile.binding.tvAudioTimer.text.isNullOrEmpty())
    }
}

/*
 * Drives the chat screen end to end under Robolectric against a fake backend, reaching each chat
 * the way a user does: from the home message list via openChat. Each test signs in through
 * AppDriver.mainPage, seeds the peer's messages on the server inside its setup callback, then
 * opens the chat. Assertions check two sides: the activity's adapter and views, and the server's
 * stored history from history(). Waiting mixes AppDriver.idleUntil polling, idle() to move the
 * main looper's fake clock, and Thread.sleep for work on real threads.
 */
package com.lannevel.poros.girl

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.test.platform.app.InstrumentationRegistry
import app.chat.room.item.AudioMessageHolder
import app.chat.room.item.ChatRoomMsgHolder
import app.home.withdraw.HomeMessageFragment
import backend.Accounts
import backend.ChatRoutes
import backend.HomeRoutes
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lannevel.poros.girl.business.MainActivity
import com.lannevel.poros.girl.business.chat.ChatRoomActivity
import com.lannevel.poros.girl.business.chat.view.WithdrawGuideDialog
import com.lannevel.poros.girl.business.user.UserCenterActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.vanniktech.emoji.EmojiImageView
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** Opens the chat with [peer] from the message list of [main] and waits for its history. */
fun openChat(main: MainActivity, peer: String): ChatRoomActivity {
    // single() throws unless exactly one HomeMessageFragment is attached, so the main page must be
    // on its message tab.
    val list = main.supportFragmentManager.fragments.filterIsInstance<HomeMessageFragment>().single()
    // The conversation list fills asynchronously, so the peer's row has to exist before its index
    // is looked up; otherwise indexOfFirst would return -1.
    AppDriver.idleUntil { list.adapter.items.any { it.user_id == peer } }
    val position = list.adapter.items.indexOfFirst { it.user_id == peer }
    // RecyclerView creates holders only after a layout pass, so the row is polled until it is
    // bound and has a view to click.
    AppDriver.idleUntil { list.binding!!.rvMessage.findViewHolderForAdapterPosition(position) != null }
    list.binding!!.rvMessage.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    // The click starts the chat asynchronously; AppDriver.next waits for and returns that
    // ChatRoomActivity.
    return AppDriver.next(ChatRoomActivity::class.java)
}

/**
 * BackendRule gives each test its own server. peer is created before each test, but me is only set
 * inside the mainPage callback, so history() works only after a chat has been opened.
 */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    @get:Rule val backend = BackendRule()
    private val server get() = backend.server
    private lateinit var me: Accounts.User
    private lateinit var peer: Accounts.User

    @Before
    fun newPeer() {
        peer = server.accounts.newUser()
    }

    /** The chat with the peer, who sent [texts] before the app started. */
    private fun chat(vararg texts: String, guidesDone: Boolean = false): ChatRoomActivity {
        // The callback receives the signed-in user before the app loads its data, so the seeded
        // messages and guide state are already on the server when the chat first loads.
        val main = AppDriver.mainPage(server) { user ->
            me = user
            // Writes type_1 to type_8 with value 2. That is the same value
            // guideDoneFromTapReachesServer expects on the server once a guide is finished.
            if (guidesDone) user.data["guide_status"] = JsonObject().apply { (1..8).forEach { addProperty("type_$it", 2) } }
            // The final 0 is the same argument that replyToARedPacketMessagePaysTheBalance sets to
            // 150.
            texts.forEach { ChatRoutes.peerSendsText(server, peer.userId, user.userId, it, 0) }
        }
        // Only one page of at most 50 messages is shown at first. So 60 texts wait for 50 rows,
        // one text waits for 1, and no texts return at once.
        return openChat(main, peer.userId).also { c -> AppDriver.idleUntil { c.messageAdapter.itemCount >= minOf(texts.size, 50) } }
    }

    /**
     * Reads the server's stored messages between the two accounts, not what the app displays.
     */
    private fun history() = ChatRoutes.chat(server).between(me.userId, peer.userId)

    /**
     * Depth-first, pre-order search that returns the first descendant of the given class, or null
     * if there is none.
     */
    private fun <T : View> ViewGroup.find(cls: Class<T>): T? {
        for (i in 0 until childCount) {
            val v = getChildAt(i)
            if (cls.isInstance(v)) return cls.cast(v)
            if (v is ViewGroup) v.find(cls)?.let { return it }
        }
        return null
    }

    private fun holder(chat: ChatRoomActivity, position: Int): ChatRoomMsgHolder<*> {
        // Waits for the row at position to be laid out. The cast throws if that row's holder is
        // not a ChatRoomMsgHolder.
        AppDriver.idleUntil { chat.binding.rcMessage.findViewHolderForAdapterPosition(position) != null }
        return chat.binding.rcMessage.findViewHolderForAdapterPosition(position) as ChatRoomMsgHolder<*>
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due. Real
     * threads are not affected.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The chat (the peer said 在吗) with its input switched to voice, recording allowed. */
    private fun voiceChat(): ChatRoomActivity {
        // The permission is granted before the chat opens. A single peer message means history and
        // the list both start at size 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        return chat("在吗").also { it.binding.inputView.mBinding.voice.performClick() }
    }

    /** Holds the voice button down for [ms], pressed at height [y] and let go at [upY]. */
    private fun holdVoice(chat: ChatRoomActivity, ms: Long, y: Float, upY: Float = y) {
        val button = chat.binding.inputView.mBinding.sendVoice
        // The down event has time 0 and the up event has time ms, so the gesture's own times match
        // the looper time that passes between them. x stays at 10; only y varies.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, y, 0))
        idle(ms)
        button.dispatchTouchEvent(MotionEvent.obtain(0, ms, MotionEvent.ACTION_UP, 10f, upY, 0))
    }

    @Test
    fun opensWithHeaderAndHistoryThenLoadsTheOlderPageOnce() {
        // 60 texts m0..m59 fill more than one page, so only the newest 50 (m10..m59) show first.
        val chat = chat(*Array(60) { "m$it" })
        assertEquals(peer.info.get("nick_name").asString, chat.binding.title.text.toString())
        assertEquals("离线", chat.binding.desc.text.toString())
        assertEquals(50, chat.messageAdapter.itemCount)
        assertEquals("m10", chat.messageAdapter.messages.first().content)
        assertEquals("m59", chat.messageAdapter.messages.last().content)

        // Scrolling to the top loads the older page, which holds the remaining 10 messages.
        chat.binding.rcMessage.smoothScrollToPosition(0)
        AppDriver.idleUntil { chat.messageAdapter.itemCount == 60 }
        assertEquals("m0", chat.messageAdapter.messages.first().content)
        // The older page past m0 is empty; after it, a tap on the list and another scroll to the
        // top ask for no page.
        var asked = 0
        // From here on every page request is counted and answered with an empty list.
        server.route("/msg/list") { asked++; JsonObject().apply { add("data", JsonArray()) } }
        chat.binding.rcMessage.smoothScrollToPosition(0)
        AppDriver.idleUntil { asked == 1 }
        // The real sleep lets any request running on a background thread arrive. idle then runs
        // main-looper work posted within the next second.
        Thread.sleep(300)
        idle(1000)
        assertEquals(60, chat.messageAdapter.itemCount)
        chat.binding.rcMessage.performClick()
        chat.binding.rcMessage.scrollToPosition(59)
        idle(1000)
        chat.binding.rcMessage.smoothScrollToPosition(0)
        idle(1000)
        Thread.sleep(300)
        // After an empty older page, neither the tap, the scroll down nor the second scroll to the
        // top may request again.
        assertEquals(1, asked)
    }

    @Test
    fun sendsText() {
        val chat = chat("在吗")
        chat.binding.inputView.mBinding.inputEdit.setText("你好")
        chat.binding.inputView.mBinding.send.performClick()
        AppDriver.idleUntil { chat.messageAdapter.messages.any { it.content == "你好" } }
        assertTrue(history().any { it.get("fromAccount").asString == me.userId && it.get("body").asString == "你好" })
        // Sending also clears the input field.
        assertEquals("", chat.binding.inputView.mBinding.inputEdit.text.toString())
    }

    @Test
    fun sendsVoiceClip() {
        val chat = voiceChat()
        // Held for 2500 ms with no slide, so the clip is sent.
        holdVoice(chat, 2500, 10f)
        AppDriver.idleUntil { chat.messageAdapter.messages.any { it.msgType == MsgTypeEnum.audio } }
        val sent = history().single { it.get("msgType").asString == "AUDIO" }
        // A substring check on the raw attach JSON string, not a parse of the duration field.
        assertTrue(sent.get("attach").asString.contains("\"dur\":25"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun sendsPicture() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val chat = chat("在吗")
        chat.binding.inputView.mBinding.inputMore.performClick()
        chat.binding.inputView.mBinding.pictureSelector.performClick()
        idle(100)
        // The picker is started for a result but never run. The test answers that start itself
        // with a prepared LocalMedia.
        val started = shadowOf(chat).nextStartedActivityForResult
        // The expected request code comes from the code that starts the picker.
        assertEquals(188, started.requestCode)
        val file = File(chat.cacheDir, "photo.png").apply { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", this) }
        val media = LocalMedia().apply { path = file.path; androidQToPath = file.path; fileName = file.name; mimeType = "image/png" }
        // putIntentResult packs the media list the way the picker returns it. This delivers the
        // result to the chat as if the user picked the file.
        shadowOf(chat).receiveResult(started.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        AppDriver.idleUntil { chat.messageAdapter.messages.any { it.msgType == MsgTypeEnum.image } }
        val sent = history().single { it.get("msgType").asString == "IMAGE" }
        // attach is itself a JSON string, so it is parsed again to get the uploaded URL.
        val url = JsonParser.parseString(sent.get("attach").asString).asJsonObject["url"].asString
        assertTrue(url.startsWith(server.baseUrl() + "/files/"))
        // The server must hold exactly the file's bytes at that URL.
        assertArrayEquals(file.readBytes(), server.files.get(url)!!.data)
    }

    @Test
    fun receivesPeerTextAndBalanceChange() {
        val chat = chat("在吗")
        ChatRoutes.peerSendsText(server, peer.userId, me.userId, "还在吗", 0)
        AppDriver.idleUntil { chat.messageAdapter.messages.lastOrNull()?.content == "还在吗" }
        ChatRoutes.sendBalanceChange(server, peer.userId, me.userId, "8.88")
        AppDriver.idleUntil { chat.binding.balance.text.toString() == "8.88" }
        // The balance-change message updates the balance view but adds no row: the list still
        // holds only the two peer texts.
        assertEquals(2, chat.messageAdapter.itemCount)
    }

    @Test
    fun playingAnUnreadVoiceReportsItRead() {
        lateinit var clip: JsonObject
        // The clip is 64 zero bytes with a length of 3000. The returned server record is kept so
        // the read flag can be polled later.
        val main = AppDriver.mainPage(server) { me = it; clip = ChatRoutes.peerSendsAudio(server, peer.userId, it.userId, ByteArray(64), 3000) }
        val url = com.google.gson.JsonParser.parseString(clip.get("attach").asString).asJsonObject.get("url").asString
        // ShadowMediaPlayer has to know a data source before playback can be prepared. This
        // registers 3000 ms of duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(3000, 0))
        val chat = openChat(main, peer.userId)
        AppDriver.idleUntil { chat.messageAdapter.itemCount == 1 }
        val holder = holder(chat, 0) as AudioMessageHolder
        assertEquals(View.VISIBLE, holder.binding.unRead.visibility)
        holder.binding.messageContent.performClick()
        // Polls the object returned at setup, so the test relies on the server marking that same
        // record as read.
        AppDriver.idleUntil { clip.get("audio_read").asBoolean }
        // The holder is fetched again because the row may be rebound to another holder when it
        // changes.
        AppDriver.idleUntil { (holder(chat, 0) as AudioMessageHolder).binding.unRead.visibility == View.GONE }
    }

    @Test
    fun leavingReportsTheChatRead() {
        val chat = chat("在吗", "人呢", guidesDone = true)
        chat.binding.ivBack.performClick()
        assertTrue(chat.isFinishing)
        // Robolectric does not move a finishing activity through its lifecycle, so onPause is
        // called by hand. The read report is expected after that.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(chat)
        AppDriver.idleUntil { ChatRoutes.chat(server).readReports.isNotEmpty() }
        // Exactly one report: finishing and pausing must not report twice.
        val report = ChatRoutes.chat(server).readReports.single()
        assertEquals(peer.userId, report.get("target_user_id").asString)
        // The reported time is the timestamp of the newest stored message.
        assertEquals(history().last().get("msgTimestamp").asLong, report.get("msg_time").asLong)
    }

    @Test
    fun uploadTipShowsItsDialogAndBlocksTheNextSend() {
        val chat = chat("在吗")
        ChatRoutes.requirePicture(server, peer.userId, me.userId)
        // A Kotlin by-lazy property is stored in a field named after it plus $delegate. Reading
        // value returns the dialog, creating it if it has not been created yet.
        val field = ChatRoomActivity::class.java.getDeclaredField("uploadPictureTipDialog\$delegate").apply { isAccessible = true }
        val dialog = (field.get(chat) as Lazy<*>).value as razerdp.basepopup.BasePopupWindow
        AppDriver.idleUntil { dialog.isShowing }

        chat.binding.inputView.mBinding.inputEdit.setText("你好")
        chat.binding.inputView.mBinding.send.performClick()
        // The sleep and idle give a send time to reach the server on either kind of thread. Both
        // counts staying at 1 mean only the peer's message exists.
        Thread.sleep(700)
        idle(700)
        assertEquals(1, history().size)
        assertEquals(1, chat.messageAdapter.itemCount)
    }

    @Test
    fun emojiPanelInsertsAnEmoji() {
        val chat = chat("在吗")
        val input = chat.binding.inputView.mBinding
        input.emoji.performClick()
        assertTrue(input.emojiView.visibility == View.VISIBLE)
        // The emoji grid is filled after the panel opens, so the test waits for a first
        // EmojiImageView to appear.
        AppDriver.idleUntil { input.emojiView.find(EmojiImageView::class.java) != null }
        input.emojiView.find(EmojiImageView::class.java)!!.performClick()
        assertTrue(input.inputEdit.text.isNotEmpty())
        // The inserted text must contain no letters or digits, so it is an emoji and not its name.
        assertFalse(input.inputEdit.text.any { it.isLetterOrDigit() })
    }

    @Test
    fun peerAvatarOpensTheirProfile() {
        val chat = chat("在吗")
        // Row 0 is the peer's message, so its avatar belongs to the peer.
        holder(chat, 0).baseBinding.avatarBoy.performClick()
        val profile = AppDriver.next(UserCenterActivity::class.java)
        assertEquals(peer.userId, profile.intent.getStringExtra("USER_ID"))
    }

    @Test
    fun withdrawGuideShowsTheBalance() {
        val chat = chat("在吗")
        // The balance is set on the server before the guide message, so the dialog shows this
        // value.
        HomeRoutes.setBalance(server, me.userId, "12.30")
        ChatRoutes.sendWithdrawGuide(server, peer.userId, me.userId)
        val field = ChatRoomActivity::class.java.getDeclaredField("withdrawGuideDialog\$delegate").apply { isAccessible = true }
        val dialog = (field.get(chat) as Lazy<*>).value as WithdrawGuideDialog
        AppDriver.idleUntil { dialog.isShowing }
        assertEquals("当前账户余额：12.30元", dialog.binding.balance.text.toString())
    }

    @Test
    fun voiceShorterThanASecondOrSlidUpIsNotSent() {
        val chat = voiceChat()
        holdVoice(chat, 500, 500f)
        holdVoice(chat, 2000, 500f, upY = 200f)
        Thread.sleep(700)
        idle(700)
        assertEquals(1, history().size)
        assertEquals(1, chat.messageAdapter.itemCount)
    }

    @Test
    fun replyToARedPacketMessagePaysTheBalance() {
        // The last argument, 0 in chat(), is 150 here. The tip and the paid balance of 1.50 follow
        // from it.
        val main = AppDriver.mainPage(server) { me = it; ChatRoutes.peerSendsText(server, peer.userId, it.userId, "在吗", 150) }
        val chat = openChat(main, peer.userId)
        AppDriver.idleUntil { chat.messageAdapter.itemCount == 1 }
        assertEquals("回本消息得红包", holder(chat, 0).baseBinding.tip.text.toString())
        chat.binding.inputView.mBinding.inputEdit.setText("在的")
        chat.binding.inputView.mBinding.send.performClick()
        // Replying pays out: the balance shows 1.50 and the peer's message is marked paid on the
        // server.
        AppDriver.idleUntil { chat.binding.balance.text.toString() == "1.50" }
        assertEquals(ChatRoutes.POINT_PAID, history().first().get("point_status").asInt)
    }
}

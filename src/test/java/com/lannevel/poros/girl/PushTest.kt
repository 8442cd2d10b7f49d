/*
 * Checks push delivery. The device's push client id must reach the server, and a peer's message
 * may become a notification only when it is meant for this user and their chat with that peer is
 * not open. BackendRule's callback signs the user in, without IM, before the app starts. start
 * then gives the peer a PNG avatar and sends one earlier message. It logs in to IM, opens the main
 * page through WelcomeActivity, and waits until the push routes know the user's client id. Tests
 * read the shadow NotificationManager and the push routes' feedback list.
 */
package com.lannevel.poros.girl

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import backend.Accounts
import backend.ChatRoutes
import backend.ShellRoutes
import com.google.gson.JsonObject
import com.lannevel.poros.girl.business.MainActivity
import com.lannevel.poros.girl.business.start.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class PushTest {
    // The push client starts with the app, so the user is signed in before it can reach the server
    // (the IM login, which goes to the server at once, comes after).
    @get:Rule val backend = BackendRule { me = AppDriver.returningUser(it, im = false) }
    private val server get() = backend.server
    private lateinit var me: Accounts.User
    private lateinit var peer: Accounts.User
    private lateinit var main: MainActivity

    @Before
    fun start() {
        peer = server.accounts.newUser()
        // An 8×8 PNG as the peer's avatar lets the notification's large icon be checked.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        peer.info.addProperty("avatar_url", server.files.put("avatar", "a.png", "image/png", png.toByteArray()))
        // an earlier message (sent before the device had a client id, so not pushed) lists the chat
        ChatRoutes.peerSendsText(server, peer.userId, me.userId, "你好", 0)
        AppDriver.imLogin()
        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        main = AppDriver.next(MainActivity::class.java)
        // Every test starts only after the push side has this user's client id.
        AppDriver.idleUntil { push().cidOf(me.userId) != null }
    }

    private fun push() = ShellRoutes.push(server)

    private fun notifications() = shadowOf(
        RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    ).allNotifications

    @Test
    fun clientIdArrivesAtTheServer() {
        // The client id the push side holds is the one the server saved under "gt_cid".
        assertEquals(push().cidOf(me.userId), me.data["gt_cid"])
    }

    @Test
    fun peerMessageOnTheMainPageBecomesANotification() {
        ChatRoutes.peerSendsText(server, peer.userId, me.userId, "在吗", 0)
        AppDriver.idleUntil { notifications().isNotEmpty() }
        val n = notifications().single()
        assertEquals("chat", n.channelId)
        assertEquals(peer.info.get("nick_name").asString, n.extras.getString("android.title"))
        assertEquals("在吗", n.extras.getCharSequence("android.text").toString())
        assertNotNull(n.getLargeIcon())
    }

    @Test
    fun peerMessageWhileThatChatIsOpenPostsNone() {
        val chat = openChat(main, peer.userId)
        ChatRoutes.peerSendsText(server, peer.userId, me.userId, "还在吗", 0)
        // One feedback entry shows the push reached the device, and the chat shows the text. The
        // sleep and idle then give any notification time to post before the check.
        AppDriver.idleUntil { push().feedback.size == 1 && chat.messageAdapter.messages.any { it.content == "还在吗" } }
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun messageForAnotherUserPostsNone() {
        val other = server.accounts.newUser()
        val payload = JsonObject().apply {
            addProperty("type", 1); addProperty("to_user_id", other.userId)
            addProperty("nick_name", peer.info.get("nick_name").asString)
            addProperty("avatar_url", peer.info.get("avatar_url").asString); addProperty("msg_content", "在吗")
        }
        // The payload reaches this user's device but names another user in to_user_id, so no
        // notification may follow.
        assertTrue(ShellRoutes.queueTransmission(server, me.userId, payload))
        AppDriver.idleUntil { push().feedback.size == 1 }
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun feedbackReachesThePushService() {
        ChatRoutes.peerSendsText(server, peer.userId, me.userId, "在吗", 0)
        AppDriver.idleUntil { push().feedback.isNotEmpty() }
        val f = push().feedback.single()
        assertTrue(f.get("taskid").asString.startsWith("task_"))
        // A message the device received reports one feedback entry, whose task id starts with
        // "task_" and whose action id is 90001.
        assertEquals(90001, f.get("actionid").asInt)
    }
}

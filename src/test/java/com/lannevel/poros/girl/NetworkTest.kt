package com.lannevel.poros.girl

import app.PorosAppViewModel
import app.common.util.KvCache
import app.network.endpoints.ApiUrls
import app.user.profile.UserProfileViewModel
import backend.BackendServer
import com.lannevel.poros.girl.business.login.LoginActivity
import com.lannevel.poros.girl.entity.PorosUserInfo
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The API layer (issue 3): HttpClient to the backend stand-in, beans to the app's callbacks. */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    @get:Rule val backend = BackendRule()
    private val server get() = backend.server

    /** A multipart upload, a JSON POST and a GET, each bean carrying what the server holds. */
    @Test
    fun uploadPostAndGetCarryServerData() {
        val user = AppDriver.returningUser(server)
        val vm = UserProfileViewModel()
        val photo = File.createTempFile("photo", ".png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }

        vm.uploadImages(arrayListOf(photo.path), "user_photo", "4")
        AppDriver.idleUntil { vm.uploadImageInfo.value != null }
        val url = vm.uploadImageInfo.value!!.oss_url_list.single()
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), server.files.get(url).data)
        assertEquals(false, vm.loading.value)

        vm.updateUserInfo("新名字", url, 2, "2000-01-02", "你好", null)
        AppDriver.idleUntil { vm.userInfo.value != null }
        assertEquals("新名字", vm.userInfo.value!!.nick_name)
        assertEquals("新名字", user.info["nick_name"].asString)
        assertEquals(2, user.info["gender"].asInt)

        vm.loadUserPhotos(user.userId, 0)
        AppDriver.idleUntil { vm.userPhotoInfo.value != null }
        assertEquals(listOf(url), vm.userPhotoInfo.value!!.photos.map { it.path })
    }

    /** A server error code reaches onBeanFailure with the server's message. */
    @Test
    fun serverErrorReachesOnBeanFailure() {
        val user = AppDriver.returningUser(server)
        val vm = UserProfileViewModel()
        vm.loadUserPhotos(user.userId, 0, 0)
        AppDriver.idleUntil { vm.errorMessage.value != null }
        assertEquals("page_size 应大于0", vm.errorMessage.value)
        assertNull(vm.userPhotoInfo.value)
    }

    /** Answers that carry no bean (a page in place of JSON, no server at all) reach onBeanFailure. */
    @Test
    fun answersWithoutBeanReachOnBeanFailure() {
        val user = AppDriver.returningUser(server)
        server.route("/user/photos") { BackendServer.Raw("text/html", "<html>502 Bad Gateway</html>".toByteArray()) }
        val vm = UserProfileViewModel()
        vm.loadUserPhotos(user.userId, 0)
        AppDriver.idleUntil { vm.errorMessage.value != null }
        assertEquals("服务器返回的数据无法解析", vm.errorMessage.value)

        vm.errorMessage.value = null
        ApiUrls.baseUrl = "http://127.0.0.1:1"
        vm.loadUserPhotos(user.userId, 0)
        AppDriver.idleUntil { vm.errorMessage.value != null }
        assertTrue(vm.errorMessage.value!!.startsWith("网络错误"))
        assertNull(vm.userPhotoInfo.value)
    }

    /** A token the server no longer knows fires the login-expired event: the main page leads to login. */
    @Test
    fun expiredTokenFiresLoginExpired() {
        val main = AppDriver.mainPage(server)
        val token = KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)!!.token
        server.accounts.expire(token)

        val vm = UserProfileViewModel()
        vm.loadUserPhotos("1", 0)
        AppDriver.idleUntil { vm.errorMessage.value != null }
        assertEquals(true, PorosGirlApp.getInstance().getViewModel(PorosAppViewModel::class.java).loginExpired.value)
        AppDriver.next(LoginActivity::class.java)
        assertTrue(main.isFinishing)
        assertNull(KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java))
    }
}

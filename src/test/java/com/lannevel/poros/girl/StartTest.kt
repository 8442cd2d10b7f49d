package com.lannevel.poros.girl

import android.os.Looper
import com.lannevel.poros.girl.business.login.LoginActivity
import com.lannevel.poros.girl.business.start.WelcomeActivity
import org.junit.Assert.assertTrue
import backend.BackendServer
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var server: BackendServer

    @Before
    fun startBackend() {
        server = BackendServer.start().pointApp()
    }

    @After
    fun stopBackend() = server.stop()

    @Test
    fun freshInstallAsksConsentThenReachesLogin() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = AppDriver.consentDialog(welcome)
        assertTrue(dialog.isShowing)

        dialog.mBinding.agree.performClick()
        AppDriver.next(LoginActivity::class.java)
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun returningUserReachesMainPage() {
        val main = AppDriver.mainPage(server)
        assertTrue(main.binding.tabLayout.tabCount == 3)
    }
}

/*
 * Walks the first-run path from the welcome screen, through consent, to login. Each screen reached
 * is written as a PNG into target/screens and its path printed. Native graphics mode is used so
 * that drawing the window yields real pixels.
 */
package com.lannevel.poros.girl

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.lannevel.poros.girl.business.login.LoginActivity
import com.lannevel.poros.girl.business.start.WelcomeActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app from its launcher (README: `mvn -B test -Dtest=StartApp -Dtests.quiet=false`) and
 * saves each screen it reaches as a PNG under target/screens. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val backend = BackendRule()
    private val server get() = backend.server

    private val dir = File("target/screens").apply { mkdirs() }

    private fun save(activity: Activity, name: String) {
        // Idles the main looper first, so pending layout and drawing have run.
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.window.decorView
        // Both sides are forced to at least 1 px, because createBitmap rejects a zero width or
        // height.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(dir, "$name.png")
        // PNG is lossless, so the quality of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen ${activity.javaClass.simpleName}: ${file.absolutePath}")
    }

    @Test
    fun start() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        save(welcome, "1-welcome")
        // Agreeing in the consent dialog is the step that leads on to login.
        AppDriver.consentDialog(welcome).mBinding.agree.performClick()
        save(AppDriver.next(LoginActivity::class.java), "2-login")
    }
}

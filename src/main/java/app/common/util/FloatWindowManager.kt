package app.common.util

import android.app.Activity
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager
import com.lannevel.poros.girl.widgets.BaseWindowView

/**
 * Keeps the floating windows (one per BaseWindowView class) and shows one on a page: a window of
 * that page, at the position the view remembers.
 */
class FloatWindowManager private constructor() {
    private val views = HashMap<Class<out BaseWindowView>, BaseWindowView>()

    /** Keeps the view as the floating window of its class; null is ignored. */
    fun put(view: BaseWindowView?) {
        if (view != null) views[view.javaClass] = view
    }

    /** Takes the kept T off the page it floats over and shows it on [activity]. */
    inline fun <reified T : BaseWindowView> removeAndShow(activity: Activity) {
        removeAndShow(T::class.java, activity)
    }

    fun removeAndShow(cls: Class<out BaseWindowView>, activity: Activity) {
        val view = views[cls] ?: return
        if (view.parent != null) {
            try {
                view.windowManager?.removeViewImmediate(view)
            } catch (e: Exception) {
                // Its page has already closed the window.
            }
        }
        if (activity.isFinishing) return
        val params = WindowManager.LayoutParams().apply {
            type = WindowManager.LayoutParams.TYPE_APPLICATION
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            format = PixelFormat.TRANSLUCENT
            gravity = Gravity.START or Gravity.TOP
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            x = view.positionX
            y = view.positionY
        }
        view.windowManager = activity.windowManager
        view.setParams(params)
        activity.windowManager.addView(view, params)
    }

    companion object {
        @JvmStatic
        val instance = FloatWindowManager()
    }
}

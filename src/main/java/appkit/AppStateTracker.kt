package appkit

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Whether the app is in the background: no activity of it is started. Registered on the
 * application at its start ([register]).
 */
class AppStateTracker private constructor() : Application.ActivityLifecycleCallbacks {
    private var startedActivities = 0

    val isBackground: Boolean
        get() = startedActivities <= 0

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        /** The tracker of the running application (set by [register]). */
        @JvmStatic
        var instance = AppStateTracker()
            private set

        /** Starts tracking the application's activities with a fresh tracker. */
        @JvmStatic
        fun register(app: Application) {
            instance = AppStateTracker().also { app.registerActivityLifecycleCallbacks(it) }
        }
    }
}

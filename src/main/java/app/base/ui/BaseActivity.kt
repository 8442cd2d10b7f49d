/*
 * Provides a base activity that inflates a view binding for the concrete subclass, sets it as the
 * content view, and reports page resume and pause timing to Analytics. onCreate runs initActivity,
 * optionally autowires fields through ARouter, inflates the binding and caches getPageName().
 * onResume records startTime and onPause reports the elapsed duration, both only when the cached
 * name is non-empty. For the main page, onAttachedToWindow makes the status bar transparent, lays
 * content under it, and adds or reuses a tagged transparent view of the status bar's height.
 */
package app.base.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.analytics.Analytics
import app.common.util.inflateBinding
import app.common.util.initActivity
import com.alibaba.android.arouter.facade.service.AutowiredService
import com.alibaba.android.arouter.launcher.ARouter
import com.lannevel.poros.girl.base.ui.view.LoadingWindow
import com.lannevel.poros.girl.business.MainActivity
import com.blankj.utilcode.util.Utils

abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {

    /**
     * Assigned in onCreate before setContentView, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: T

    private var viewModelProvider: ViewModelProvider? = null
    /**
     * onResume sets startTime and onPause stores current millis minus startTime in duration; for
     * example, resuming at 1000 and pausing at 4500 reports "3500".
     */
    var startTime = 0L
    var duration = 0L
    /**
     * Empty until onCreate copies getPageName(); while it is empty, onResume and onPause send no
     * analytics events.
     */
    private var pageName: String = ""
    var loadingWindow: LoadingWindow? = null

    /**
     * Extra key/value pairs sent with both resume and pause events. On pause they are added after
     * "duration", so a "duration" key here replaces the computed value.
     */
    protected open val statParams: Map<String, String>
        get() = mapOf()

    /**
     * The provider is created on the first call and then reused, so each model class resolves to
     * one instance per activity store.
     */
    fun <V : ViewModel> getViewModel(modelClass: Class<V>): V {
        if (viewModelProvider == null) {
            viewModelProvider = ViewModelProvider(this)
        }
        return viewModelProvider!!.get(modelClass)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The status bar changes run only for pages where isMainPage is true, which by default
        // means only MainActivity.
        if (isMainPage) {
            // Transparent status bar, with a tagged placeholder view of the status bar's height
            window.let { window ->
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                val visibility: Int = window.decorView.systemUiVisibility
                // LAYOUT_FULLSCREEN lets content draw under the status bar. These flags are OR'ed
                // into the existing visibility so the flags already set stay in place.
                val flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                window.decorView.systemUiVisibility = visibility or flags
                window.statusBarColor = Color.TRANSPARENT

                val rootView: ViewGroup =
                    window.findViewById<View>(android.R.id.content) as ViewGroup
                // The tag lookup lets a repeated attach reuse the existing placeholder instead of
                // adding a second one.
                var statusBar: View? = rootView.findViewWithTag("TAG_STATUS_BAR")
                if (statusBar != null) {
                    if (statusBar.visibility == View.GONE) {
                        statusBar.visibility = View.VISIBLE
                    }
                    statusBar.setBackgroundColor(Color.TRANSPARENT)
                } else {
                    statusBar = View(window.context)
                    val resources = Utils.getApp().resources
                    // Looks up the platform's "status_bar_height" dimension in the android package
                    // so the placeholder matches the system bar's height.
                    val resId: Int = resources
                        .getIdentifier("status_bar_height", "dimen", "android")
                    val statusBarHeight: Int =
                        resources.getDimensionPixelSize(resId)
                    val layoutParams =
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight)
                    statusBar.layoutParams = layoutParams
                    statusBar.setBackgroundColor(Color.TRANSPARENT)
                    statusBar.tag = "TAG_STATUS_BAR"
                    rootView.addView(statusBar)
                }
            }
        }
    }

    /**
     * Autowiring is on for every activity except MainActivity; subclasses may override this.
     */
    protected open fun isAutowireEnabled(): Boolean {
        return this !is MainActivity
    }

    protected open val isMainPage: Boolean
        get() = this is MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initActivity(this)
        if (isAutowireEnabled()) {
            // Injects @Autowired fields through ARouter's autowired service
            val service = ARouter.getInstance().build("/arouter/service/autowired")
                .navigation() as AutowiredService?
            service?.autowire(this)
        }
        // The binding has to exist before setContentView, because its root becomes the content
        // view.
        binding = javaClass.inflateBinding(layoutInflater) as T
        setContentView(binding.root)
        // Cached once here; onResume and onPause use this value, not later results of
        // getPageName().
        pageName = getPageName()
    }

    override fun onPause() {
        super.onPause()
        if (pageName.isNotEmpty()) {
            duration = System.currentTimeMillis() - startTime
            val map: MutableMap<String, String> = HashMap()
            map["duration"] = duration.toString()
            map.putAll(statParams)
            Analytics.onPagePause(pageName, map)
        }
    }

    override fun onResume() {
        super.onResume()
        if (pageName.isNotEmpty()) {
            startTime = System.currentTimeMillis()
            val map: MutableMap<String, String> = HashMap()
            map.putAll(statParams)
            Analytics.onPageResume(pageName, map)
        }
    }

    /**
     * Returning an empty string turns off the page timing events for that activity.
     */
    protected abstract fun getPageName(): String
}

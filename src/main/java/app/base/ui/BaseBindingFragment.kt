/*
 * Provides a base fragment that inflates its view binding by reflection, tracks how long the page
 * is visible for Analytics, and shows or hides a LoadingWindow popup. onCreateView caches
 * getPageName(), finds the binding class with getBindingClass and calls its static
 * inflate(LayoutInflater, ViewGroup, boolean). onDestroyView sets binding back to null. Resume and
 * pause reporting work as in BaseActivity but send no extra params.
 */
package app.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.analytics.Analytics
import app.common.util.getBindingClass
import com.lannevel.poros.girl.base.ui.view.LoadingWindow
import java.lang.reflect.Method
import java.util.HashMap

abstract class BaseBindingFragment<T : ViewBinding> : Fragment() {

    private var viewModelProvider: ViewModelProvider? = null
    var startTime = 0L
    var duration = 0L
    private var pageName: String = ""
    /**
     * Non-null only between onCreateView and onDestroyView; only this class can assign it.
     */
    var binding: T? = null
        private set
    var loadingWindow: LoadingWindow? = null


    /**
     * The window is created on the first call with that call's tipResId and cancelable, and later
     * calls reuse it, so later arguments have no effect. Exceptions, such as requireActivity
     * failing when the fragment is detached, are caught and printed.
     */
    fun showLoading(tipResId: Int = 0, cancelable: Boolean = true) {
        try {
            if (loadingWindow == null) {
                loadingWindow = LoadingWindow(requireActivity(), tipResId, cancelable)
            }
            if (!loadingWindow!!.isShowing) {
                loadingWindow!!.showPopupWindow()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun <V : ViewModel> getViewModel(modelClass: Class<V>): V {
        if (viewModelProvider == null) {
            viewModelProvider = ViewModelProvider(this)
        }
        return viewModelProvider!!.get(modelClass)
    }

    /**
     * Does nothing if the window was never created or is already hidden.
     */
    fun dismissLoading() {
        if (loadingWindow != null && loadingWindow!!.isShowing) {
            loadingWindow!!.dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        pageName = getPageName()
        val bindingClass: Class<T> = javaClass.getBindingClass()
        val inflate: Method = bindingClass.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            java.lang.Boolean.TYPE
        )
        // The receiver is null because inflate is static. Passing false leaves attaching the view
        // to the fragment machinery.
        binding = inflate.invoke(null, inflater, container, false) as T
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        if (pageName.isNotEmpty()) {
            // For example, resuming at 2000 and pausing at 2600 reports a duration of "600".
            duration = System.currentTimeMillis() - startTime
            val map: MutableMap<String, String> = HashMap()
            map["duration"] = duration.toString()
            Analytics.onPagePause(pageName, map)
        }
    }

    override fun onResume() {
        super.onResume()
        if (pageName.isNotEmpty()) {
            startTime = System.currentTimeMillis()
            val map: MutableMap<String, String> = HashMap()
            Analytics.onPageResume(pageName, map)
        }
    }

    protected abstract fun getPageName(): String
}

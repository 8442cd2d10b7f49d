/*
 * Popup base class that also acts as a LifecycleOwner and ViewModelStoreOwner, so lifecycle-aware
 * code can observe a popup. The content view is built in the constructor through
 * onCreateContentView. The popup callbacks then move the lifecycle: CREATED when the view is
 * created and on dismiss, STARTED before showing and RESUMED while showing. The registry and the
 * store are both created lazily on first access.
 */
package com.lannevel.poros.girl.base.ui.page

import android.content.Context
import android.view.View

import razerdp.basepopup.BasePopupWindow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

abstract class BaseDialog(context: Context) : BasePopupWindow(context), LifecycleOwner, ViewModelStoreOwner {

    private var mLifecycleRegistry: LifecycleRegistry? = null
    private var mViewModelStore: ViewModelStore? = null

    /** The popup's view, made once as the dialog is built. */
    abstract fun onCreateContentView(): View

    init {
        // This runs during the base constructor, so subclass overrides run before the subclass's
        // own property initializers have set their fields.
        setContentView(onCreateContentView())
    }

    override fun getLifecycle(): Lifecycle {
        if (mLifecycleRegistry == null) mLifecycleRegistry = LifecycleRegistry(this)
        return mLifecycleRegistry!!
    }

    fun <T : ViewModel> getViewModel(viewModel: Class<T>): T {
        try {
            // Each call builds a new instance through the public no-arg constructor, and that
            // instance is not put into the ViewModelStore.
            return viewModel.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $viewModel", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $viewModel", e)
        }
    }

    override fun getViewModelStore(): ViewModelStore {
        if (mViewModelStore == null) {
            mViewModelStore = ViewModelStore()
        }
        return mViewModelStore!!
    }

    override fun onDismiss() {
        super.onDismiss()
        mLifecycleRegistry?.currentState = Lifecycle.State.CREATED
    }

    override fun onBeforeShow(): Boolean {
        // These updates use ?. so they do nothing until getLifecycle has been called once and the
        // registry exists.
        mLifecycleRegistry?.currentState = Lifecycle.State.STARTED
        return super.onBeforeShow()
    }

    override fun onShowing() {
        mLifecycleRegistry?.currentState = Lifecycle.State.RESUMED
        super.onShowing()
    }

    override fun onViewCreated(contentView: View) {
        mLifecycleRegistry?.currentState = Lifecycle.State.CREATED
        super.onViewCreated(contentView)
    }
}

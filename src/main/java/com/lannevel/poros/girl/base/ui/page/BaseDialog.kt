package com.lannevel.poros.girl.base.ui.page

import android.content.Context
import android.view.View

import razerdp.basepopup.BasePopupWindow

import u.q.f
import u.q.i
import u.q.j
import u.q.v_2
import u.q.x_2
import u.q.y_2

abstract class BaseDialog(context: Context) : BasePopupWindow(context), i, y_2 {

    /**
     * Created only on the first getLifecycle call. Until then the ?. calls below drop every state
     * change.
     */
    private var mLifecycleRegistry: j? = null
    private var mViewModelStore: x_2? = null

    override fun getLifecycle(): f {
        if (mLifecycleRegistry == null) mLifecycleRegistry = j(this)
        return mLifecycleRegistry!!
    }

    /**
     * Builds a fresh instance through the public no-arg constructor on every call. The result is
     * not put into the view model store.
     */
    fun <T : v_2> getViewModel(viewModel: Class<T>): T {
        try {
            return viewModel.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $viewModel", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $viewModel", e)
        }
    }

    override fun getViewModelStore(): x_2 {
        if (mViewModelStore == null) {
            mViewModelStore = x_2()
        }
        return mViewModelStore!!
    }

    /**
     * Runs super first, while the show hooks below set the state before calling super.
     */
    override fun onDismiss() {
        super.onDismiss()
        mLifecycleRegistry?.h(f.b_2.DESTROYED)
    }

    override fun onPreShow(): Boolean {
        mLifecycleRegistry?.h(f.b_2.STARTED)
        return super.onPreShow()
    }

    override fun onShowing() {
        mLifecycleRegistry?.h(f.b_2.RESUMED)
        super.onShowing()
    }

    override fun onViewCreated(contentView: View) {
        mLifecycleRegistry?.h(f.b_2.CREATED)
        super.onViewCreated(contentView)
    }
}

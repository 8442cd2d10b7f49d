/*
 * Reports the soft keyboard height by keeping an invisible, zero-width, full-height PopupWindow
 * over the activity in resize mode, so its visible frame shrinks when the keyboard opens.
 * onGlobalLayout compares the bottom of that frame with the largest bottom seen so far and passes
 * the difference to heightListener only when it changes. The navigation bar height comes from the
 * first window insets the decor view receives.
 */
package com.lannevel.poros.girl.widgets

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import app.device.Logger

/**
 *  get keyboard height callback
 */
class KeyboardHeightProvider(private val mActivity: Activity) : PopupWindow(mActivity),
    ViewTreeObserver.OnGlobalLayoutListener {

    private var rootView: View = FrameLayout(mActivity)
    /**
     * The largest visible bottom edge seen so far, used as the keyboard-closed reference.
     */
    private var heightMax = 0
    var heightListener: ((Int) -> Unit)? = null
    private var currentHeight = 0
    private var navigationBarHeight = 0

    init {
        contentView = rootView
        val window: Window = mActivity.window
        window.decorView.setOnApplyWindowInsetsListener(object : View.OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
                val statusBarHeight = insets.systemWindowInsetTop
                navigationBarHeight = insets.systemWindowInsetBottom
                // The listener removes itself, so the navigation bar height is captured only once,
                // from the first insets.
                window.decorView.setOnApplyWindowInsetsListener(null)
                Logger.print("当前状态栏高度:$statusBarHeight ,当前导航手势条高度:$navigationBarHeight")
                return insets
            }
        })


        //监听根布局的变化
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
        //设置背景
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //设置宽度
        width = 0
        //设置高度
        height = ViewGroup.LayoutParams.MATCH_PARENT
        //设置SOFT_INPUT_ADJUST_RESIZE 这个属性表示Activity的主窗口总是会被调整大小，从而保证软键盘显示空间
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        //设置输入法模式
        inputMethodMode = INPUT_METHOD_NEEDED

        if (!isShowing) {
            // Showing is posted to the decor view, so it runs on a later pass of the main loop
            // instead of inside the constructor.
            window.decorView.post { showAtLocation(window.decorView, Gravity.NO_GRAVITY, 0, 0) }
        }
    }

    override fun onGlobalLayout() {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        // 可视区域底部
        val screenHeight = r.bottom
        // A new bottom must exceed the maximum by more than the navigation bar height; with
        // heightMax 2000 and a 100 px bar, 2050 is ignored.
        if (screenHeight > heightMax + navigationBarHeight) {
            heightMax = screenHeight
        }
        //获得键盘高度
        val h = heightMax - screenHeight
        if (currentHeight != h) {
            currentHeight = h
            heightListener?.invoke(currentHeight)
        }

    }

}

/*
 * Pull-to-refresh header for SmartRefreshLayout that moves with the content and shows an
 * animation, anim, over a background, animBg. While the user drags, the drag offset scrubs the
 * animation's progress. Releasing starts playback, and onFinish shrinks both views to nothing and
 * asks the layout to wait 300 ms. Returning to the None state restores their scale and pauses the
 * animation. mState and mFinished, written by onStateChanged and onFinish, decide whether onMoving
 * may still scrub.
 */
package com.lannevel.poros.girl.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import app.device.Logger
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

import com.lannevel.poros.girl.databinding.ViewRefreshHeaderBinding

import app.common.util.DimenUtils

private const val TAG = "GirlRefreshHeader"

class GirlRefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), RefreshHeader {

    /**
     * The binding is inflated without a parent and is attached as the only child in init.
     */
    val mBinding = ViewRefreshHeaderBinding.inflate(LayoutInflater.from(context))
    private var mState: RefreshState? = null
    private var mFinished: Boolean = false
    /**
     * This is the drag distance in pixels for one full pass of the animation. At a density of 3 it
     * is 648, so offset 324 gives progress 0.5 and offset 810 wraps to 0.25.
     */
    private val ANIM_OFFSET = 3 * DimenUtils.dp2px(72f).toFloat()

    init {
        addView(mBinding.root)
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    /**
     * The shrink animations start asynchronously. The returned 300 is the delay in milliseconds
     * the layout waits before closing the header, which gives the shrink time to play.
     */
    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        mFinished = true
        mBinding.anim.animate().scaleX(0f).scaleY(0f)
        mBinding.animBg.animate().scaleX(0f).scaleY(0f)
        Logger.printWithTag(TAG, "下拉刷新状态====onFinish")
        return 300
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        // Once the drag is released, progress is frozen while the animation runs or after finish, so
        // the returning header doesn't rewind the animation.
        if (!isDragging && (mBinding.anim.isAnimating || mFinished)) return
        // Scrubbing is skipped while refreshing, so drag updates do not override the playback
        // started on release.
        if (mState != RefreshState.Refreshing) {
            mBinding.anim.setProgress(offset.toFloat() % ANIM_OFFSET / ANIM_OFFSET)
            Logger.printWithTag(
                TAG,
                "percent=${offset / ANIM_OFFSET},offset=$offset"
            )
        }

    }

    /**
     * Playback continues the loop from whatever progress the drag left.
     */
    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        mBinding.anim.playAnimation()
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // The new state is kept for onMoving, which stops scrubbing while it is Refreshing.
        mState = newState
        when (newState) {
            // This undoes the shrink from onFinish so the next pull shows full-size views, and it
            // stops playback.
            RefreshState.None -> {
                mBinding.anim.apply {
                    scaleX = 1f
                    scaleY = 1f
                }
                mBinding.animBg.apply {
                    scaleX = 1f
                    scaleY = 1f
                }
                mBinding.anim.pauseAnimation()
                Logger.printWithTag(TAG,"下拉刷新状态====None")
            }
            RefreshState.PullDownToRefresh -> {
                Logger.printWithTag(TAG,"下拉刷新状态====PullDownToRefresh")
            }
            RefreshState.PullDownCanceled -> {
                Logger.printWithTag(TAG,"下拉刷新状态====PullDownCanceled")
            }
            RefreshState.ReleaseToRefresh -> {
                Logger.printWithTag(TAG,"下拉刷新状态====ReleaseToRefresh")
            }
            RefreshState.ReleaseToTwoLevel -> {
                Logger.printWithTag(TAG,"下拉刷新状态====ReleaseToTwoLevel")
            }
            RefreshState.Refreshing -> {
                Logger.printWithTag(TAG,"下拉刷新状态====Refreshing")
            }
            RefreshState.RefreshReleased ->
                Logger.printWithTag(TAG,"下拉刷新状态====RefreshReleased")
            else -> {
                // Any other state, logged as the finish state, clears mFinished so the next drag
                // can scrub the animation again.
                mFinished = false
                Logger.printWithTag(TAG,"下拉刷新状态====RefreshFinish")
            }
        }

    }

}

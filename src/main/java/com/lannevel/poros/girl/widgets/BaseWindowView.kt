/*
 * A floating view in its own window that the user can drag, tap, or let snap to the nearest side
 * of the screen. The constructor inflates the subclass layout and restores the last saved position
 * into positionX/positionY. The owner must hand in the window's WindowManager.LayoutParams through
 * setParams before anything can move it. Touches pass from onInterceptTouchEvent, which takes a
 * drag away from child views once it passes the touch slop, to onTouchEvent, which moves the
 * window or reports a click. On a release away from the start point, anchorToSide starts
 * AnchorAnimRunnable, which animates mParams frame by frame and finally stores the position in
 * KvCache under saveLocalDataKey plus POSTION.
 */
package com.lannevel.poros.girl.widgets

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout

import app.common.util.KvCache
import app.base.common.core.util.getScreenHeight
import app.base.common.core.util.getScreenWidth
import app.base.common.core.util.getStatusBarHeight
import app.device.AppContextProvider

import kotlin.math.abs

import app.common.util.DimenUtils

abstract class BaseWindowView : FrameLayout {

    val TAG = javaClass.simpleName

    /**
     * Window params moved by dragging, anchoring and rotation. They are null until setParams is
     * called, and while null onTouchEvent ignores input.
     */
    var mParams: WindowManager.LayoutParams? = null

    var windowManager: WindowManager? = null

    var screenWidth: Int = 0
    var screenHeight: Int = 0

    /**
     * Finger offset inside the view when a drag starts; subtracting it from the raw finger
     * position keeps the grabbed point under the finger.
     */
    var xInView: Float = 0.toFloat()

    var yInView: Float = 0.toFloat()
    /**
     * Raw point where the gesture was first recorded; on ACTION_UP it is compared with
     * xInScreen/yInScreen to tell a tap from a drag.
     */
    var xDownInScreen: Float = 0.toFloat()
    var yDownInScreen: Float = 0.toFloat()
    var xInScreen: Float = 0.toFloat()
    var yInScreen: Float = 0.toFloat()

    /**
     * False until the first ACTION_MOVE of a gesture has captured the offsets; reset on ACTION_UP.
     */
    var isFirstTouch: Boolean = false

    lateinit var mContext: Context

    var contentView: View? = null

    /**
     * True while AnchorAnimRunnable runs; touches are swallowed so a new drag can't fight the
     * animation.
     */
    var isAnchoring = false

    /**
     * Last known window position, restored by markPosition and updated on every move so it can be
     * saved.
     */
    var positionY: Int = 0
    var positionX: Int = 0

    /**
     * True when the view last settled in the left half of screenWidth, false in the right half.
     */
    var LeftOrRight: Boolean = true

    val POSTION = "_postion"

    //保存本地的key
    var saveLocalDataKey: String? = null

    /**
     * Down point seen by onInterceptTouchEvent, kept apart from the drag fields.
     */
    private var interceptDownInScreenX: Float = 0.toFloat()

    private var interceptDownInScreenY: Float = 0.toFloat()

    /**
     * The key defaults to the simple class name and is replaced only by a non-empty argument; it
     * must be set before markPosition reads it. init runs during construction, so a subclass's
     * contentXmlResourceId can't rely on that subclass's own fields, which are not yet
     * initialized.
     */
    @JvmOverloads
    constructor(context: Context, saveLocalDataKey: String? = null) : super(context) {
        this.saveLocalDataKey = javaClass.simpleName
        if (!TextUtils.isEmpty(saveLocalDataKey)) {
            this.saveLocalDataKey = saveLocalDataKey
        }
        mContext = context
        init()
        markPosition(initialPosiX(), initialPosiY())
    }

    /**
     * When the app's screen height equals the display's real height, this returns CIRCLE_TOP plus
     * half the status bar height; otherwise it adds the full status bar height.
     */
    fun getPosY(): Int {
        return if (getScreenHeight(AppContextProvider.context) ==
            DisplayMetrics().apply {
                val wm =
                    AppContextProvider.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                wm.getDefaultDisplay().getRealMetrics(this)
            }.heightPixels
        ) CIRCLE_TOP + getStatusBarHeight(
            AppContextProvider.context
        ) / 2 else
            CIRCLE_TOP + getStatusBarHeight(AppContextProvider.context)
    }


    fun init() {

        // Any failure while getting the window manager, measuring or inflating is printed and
        // logged, which leaves contentView null.
        try {
            this.windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            screenHeight = getScreenHeight(AppContextProvider.context)
            screenWidth = getScreenWidth(AppContextProvider.context)


            contentView =
                LayoutInflater.from(mContext).inflate(mContext.resources.getLayout(contentXmlResourceId()), null)

            addView(contentView)
        } catch (e: Exception) {
            e.printStackTrace()
            // 崩溃上报组件未初始化时的提示
            Log.e("CrashReport", "CrashReport has not been initialed! pls to call method 'initCrashReport' first!")
        }

    }

    /**
     * Layout inflated as this view's content; it is called from the constructor through init.
     */
    abstract fun contentXmlResourceId(): Int


    /**
     * 根据位置做就近贴边处理
     */
    private fun anchorToSide() {

        // Set first so that touches are ignored until the runnable finishes.
        isAnchoring = true

        val mScreenWidth = windowManager!!.defaultDisplay.width
        val mScreenHeight = windowManager!!.defaultDisplay.height

        val halfWidth = width / 2

        val targetX: Int
        val targetY: Int

        // Targets are distances from the current mParams.x. A view whose center is at or left of
        // the screen middle goes to x = 0; otherwise its right edge goes to the screen's right
        // edge. Example: screen 1080, width 100, x 700 gives center 750 > 540, so targetX = 1080 -
        // 700 - 100 = 280.
        if (mParams!!.x + halfWidth <= width / 2) {

            targetX = -mParams!!.x
        } else if (mParams!!.x + halfWidth > mScreenWidth / 2) {

            targetX = mScreenWidth - mParams!!.x - width
        } else {

            targetX = -mParams!!.x
        }

        // Vertically, the view is pulled back only when it is above the top or its bottom is at or
        // past the screen bottom; otherwise y stays.
        if (mParams!!.y < 0) {

            targetY = -mParams!!.y
        } else if (mParams!!.y + height >= mScreenHeight) {

            targetY = mScreenHeight - mParams!!.y - height
        } else {

            targetY = 0
        }


        // Duration follows the larger distance: 600 ms for a full width, 900 ms for a full height.
        // Example: 280 / 1080 * 600 gives 155 ms. Negative distances give negative values, hence
        // the abs below; zero distance finishes on the first run.
        val duration: Int
        if (abs(targetX) > abs(targetY)) {

            duration = (targetX.toFloat() / mScreenWidth * 600f).toInt()
        } else {

            duration = (targetY.toFloat() / mScreenHeight * 900f).toInt()
        }

        val anchorAnim = AnchorAnimRunnable(
            abs(duration), targetX, targetY,
            System.currentTimeMillis()
        )
        post(anchorAnim)
    }

    private fun markPosition(x: Int, y: Int) {
        val key = saveLocalDataKey + POSTION
        // -100@-100 表示本地没有保存过位置
        var saved = "-100@-100"
        // If the read fails, including when KvCache.mmkv is null, the default marker stays.
        try {
            saved = KvCache.mmkv?.decodeString(key, "-100@-100")!!
        } catch (e: Exception) {
        }
        // Expects two integers joined by '@'; parsing runs outside the try, so a malformed stored
        // value throws from the constructor.
        val result = saved.split(Regex("@")).toTypedArray()
        val saveX = result[0].toInt()
        val saveY = result[1].toInt()
        // Only positionX/positionY are set here; mParams is not touched.
        if (saveX == -100 && saveY == -100) {
            positionX = x
            positionY = y
        } else {
            positionX = saveX
            positionY = saveY
        }
    }

    private fun onViewClick() {
        if (onViewClickListener != null) onViewClickListener!!.OnViewClick(this)
    }

    private fun updateViewPosition() {

        // Example: finger at raw (500, 900), grabbed at (30, 40) inside the view, puts the window
        // at (470, 860).
        mParams!!.x = (xInScreen - xInView).toInt()
        mParams!!.y = (yInScreen - yInView).toInt()

        positionX = mParams!!.x
        positionY = mParams!!.y

        windowManager!!.updateViewLayout(this, mParams)
    }

    /**
     * Default start when nothing is stored: the left edge, with initialPosiY placing it just below
     * the status bar. Subclasses may override both.
     */
    open fun initialPosiX(): Int {
        return 0
    }

    open fun initialPosiY(): Int {
        return getStatusBarHeight(AppContextProvider.context)
    }

    /**
     * On rotation, the view snaps to the left or right edge and scales y by the new height/width
     * ratio, then saves and applies the result. It assumes mParams is set.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val mScreenWidth = windowManager!!.defaultDisplay.width
        val mScreenHeight = windowManager!!.defaultDisplay.height
        mParams!!
        val border = if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mScreenHeight / 2
        } else mScreenWidth / 2

        // Example: positionY 800, new width 1920, height 1080 gives y = 800 * 1080 / 1920 = 450.
        val y = positionY * mScreenHeight / mScreenWidth

        if (mParams!!.x < border) {
            mParams!!.x = 0
            mParams!!.y = y
        } else {
            mParams!!.x = mScreenWidth - width
            mParams!!.y = y
        }

        // A y at or below the bottom is moved to 200dp above it.
        if (mParams!!.y >= mScreenHeight) {
            mParams!!.y = mScreenHeight - DimenUtils.dp2px(200f)
        }

        positionX = mParams!!.x
        positionY = mParams!!.y
        KvCache.putValue(saveLocalDataKey + POSTION, "$positionX@$positionY")
        windowManager!!.updateViewLayout(this, mParams)
    }

    /**
     * Intercepts once the finger moves beyond the touch slop on either axis, so children still get
     * taps while drags go to onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                interceptDownInScreenX = ev.rawX
                interceptDownInScreenY = ev.rawY
            }
            MotionEvent.ACTION_MOVE ->
                if (Math.abs(ev.rawX - interceptDownInScreenX) > ViewConfiguration.get(context).scaledTouchSlop
                    || Math.abs(ev.rawY - interceptDownInScreenY) > ViewConfiguration.get(context).scaledTouchSlop
                )
                    return true
        }

        return false
    }

    /**
     * Overridden to push mParams to the window manager. Exceptions, such as when the view is not
     * attached, are printed and dropped.
     */
    override fun postInvalidate() {
        try {
            windowManager!!.updateViewLayout(this, mParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    var onViewClickListener: OnViewClickListener? = null

    interface OnViewClickListener {
        fun OnViewClick(view: BaseWindowView)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {


        // Events are consumed but ignored during anchoring or before setParams.
        if (isAnchoring || mParams == null)
            return true


        when (event.getAction()) {

            MotionEvent.ACTION_DOWN -> {
                xInView = event.x
                yInView = event.y
                xDownInScreen = event.rawX
                yDownInScreen = event.rawY
                xInScreen = event.rawX
                yInScreen = event.rawY
            }

            // After an interception this view first sees a MOVE rather than the DOWN, so the first
            // MOVE records the offset and start point instead of moving the view.
            MotionEvent.ACTION_MOVE ->

                if (!isFirstTouch) {
                    xInView = event.x
                    yInView = event.y
                    xDownInScreen = event.rawX
                    yDownInScreen = event.rawY
                    xInScreen = event.rawX
                    yInScreen = event.rawY
                    isFirstTouch = true// 偏移值在ACTION_MOVE的时候获取一次就好了
                } else {
                    xInScreen = event.rawX
                    yInScreen = event.rawY
                    updateViewPosition()
                }

            MotionEvent.ACTION_UP -> {

                // An up within the touch slop of the start point counts as a click and skips
                // anchoring; otherwise the view snaps to a side.
                isFirstTouch = false

                //点击事件判断
                if (Math.abs(xDownInScreen - xInScreen) <= ViewConfiguration.get(context).scaledTouchSlop
                    && Math.abs(yDownInScreen - yInScreen) <= ViewConfiguration.get(context).scaledTouchSlop
                ) {
                    onViewClick()

                    return true
                }

                anchorToSide()


            }

        }

        return true
    }


    /**
     * Each run applies one frame and reposts itself every 16 ms until animTime has passed.
     */
    open inner class AnchorAnimRunnable(

        private val animTime: Int,
        var xDistance: Int,
        var yDistance: Int,
        private val currentStartTime: Long
    ) : Runnable {

        /**
         * Start point captured when anchorToSide creates the runnable; the distances are relative
         * to it.
         */
        var startX = mParams!!.x
        var startY = mParams!!.y

        var interpolator: Interpolator = AccelerateDecelerateInterpolator()

        override fun run() {

            // When time is up, the target position is applied, anchoring ends and it is stored.
            if (System.currentTimeMillis() >= currentStartTime + animTime) {
                mParams!!.x = startX + xDistance
                mParams!!.y = startY + yDistance
                positionX = mParams!!.x
                positionY = mParams!!.y
                windowManager!!.updateViewLayout(this@BaseWindowView, mParams)
                isAnchoring = false

                // The side is judged against screenWidth from init.
                LeftOrRight = if (positionX >= screenWidth / 2) {
                    false
                } else {
                    true
                }

                KvCache.putValue(saveLocalDataKey + POSTION, "$positionX@$positionY")

                return

            }

            LeftOrRight = if (positionX >= screenWidth / 2) {
                false
            } else {
                true
            }


            // Fraction of elapsed time, below 1 here. Example: 150 ms into 300 ms gives 0.5, which
            // this interpolator maps to 0.5, so a 280 px distance moves 140 px.
            val time = (System.currentTimeMillis() - currentStartTime).toFloat() / animTime
            val interpolation = interpolator.getInterpolation(time)

            val deltaX = (xDistance * interpolation).toInt()
            val deltaY = (yDistance * interpolation).toInt()

            mParams!!.x = startX + deltaX
            mParams!!.y = startY + deltaY
            positionX = mParams!!.x
            positionY = mParams!!.y
            windowManager!!.updateViewLayout(this@BaseWindowView, mParams)

            postDelayed(this, 16)
        }
    }

    /**
     * Must be given the params the view was added with before dragging, anchoring or rotation can
     * move it.
     */
    fun setParams(mParams: WindowManager.LayoutParams?) {
        this.mParams = mParams
    }

    companion object {
        /**
         * Computed once when the class loads: the screen height minus 212dp.
         */
        val CIRCLE_TOP = getScreenHeight(AppContextProvider.context) - DimenUtils.dp2px(212f)
    }

}

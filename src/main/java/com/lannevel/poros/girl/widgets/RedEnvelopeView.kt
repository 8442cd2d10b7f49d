/*
 * Shows a floating red envelope whose progress bar counts up once a second while a coin animation
 * plays. setProgress seeds the bar and starts a timer that advances mProgress on each tick; once
 * it passes the max, the timer stops and onEnd runs. While the timer runs, taps on the bar show a
 * toast; when it is idle, they call onClick. A guide bubble posted from setProgress takes clicks
 * until it is dismissed, which then clicks the bar. stop() hides the view, halts the timer and
 * animations, and drops both callbacks.
 */
package com.lannevel.poros.girl.widgets

import android.content.Context
import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View
import app.common.util.RedEnvelopeRegistry
import app.common.util.GuideManager
import app.base.common.core.util.getScreenHeight
import app.base.common.core.util.getScreenWidth
import app.base.widget.guide.Bubble
import app.base.widget.guide.BubbleBuilder
import app.base.widget.guide.BubbleException
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.databinding.LayoutRedEnvelopeBinding
import app.common.util.DimenUtils

/**
 * The constructor callbacks are copied into mutable properties so that stop() can clear them.
 */
class RedEnvelopeView(
    context: Context, onClick: (() -> Unit)?, onEnd: (() -> Unit)?
) : BaseWindowView(context) {
    var binding: LayoutRedEnvelopeBinding
    var mMaxProgress: Int = 0
    var mProgress: Int = 0
    var countDownTimer: CountDownTimer? = null
    var guide: Bubble? = null

    var onClick: (() -> Unit)? = null
    var onEnd: (() -> Unit)? = null

    init {
        this.onClick = onClick
        this.onEnd = onEnd
        // The binding uses contentView, which must already be set by the base class here, or !!
        // throws.
        binding = LayoutRedEnvelopeBinding.bind(contentView!!)
        initView()
    }

    override fun contentXmlResourceId(): Int {
        return R.layout.layout_red_envelope
    }

    override fun initialPosiX(): Int {
        // The window starts at the screen width minus 120dp in pixels, so it sits near the right
        // edge.
        return getScreenWidth(mContext) - DimenUtils.dp2px(120f)
    }

    override fun initialPosiY(): Int {
        return getScreenHeight(mContext) - DimenUtils.dp2px(260f)
    }

    private fun initView() {
        binding.progressBar.setOnClickListener {
            // A non-null timer means counting is still under way, because it is nulled when
            // progress passes max and in stop().
            if (countDownTimer != null) {
                ToastUtils.showShort("红包转满，继续聊天赚钱～")
            } else {
                onClick?.invoke()
            }
        }
        // The layout stays non-clickable so that taps reach the bar; it takes clicks only while
        // the guide is showing.
        binding.layout.isClickable = false
        binding.layout.setOnClickListener {
            guide?.dismiss()
        }
    }

    // The guide is shown only until it has been dismissed once
    private fun showGuide() {
        if (GuideManager.isGuideDone(8)) return
        // The 200 ms delay runs the build after the current layout pass, when the bar can be
        // targeted.
        binding.progressBar.postDelayed({
            val builder = BubbleBuilder()
            builder.setTargetView(binding.progressBar)
            builder.setMaskAlpha(128)
            builder.config.highlightTarget = true
            builder.setCancelable(false)
            builder.config.dismissOnTouchOutside = true
            builder.setSpacing(DimenUtils.dp2px(2f))
            if (builder.built) {
                throw BubbleException("Already created. rebuild a new one.")
            }
            builder.config.holeShape = 0
            builder.setHoleCornerRadius(DimenUtils.dp2px(45f))
            builder.setListener(object : BubbleBuilder.BubbleListener {
                override fun onShown() {
                    binding.layout.isClickable = true
                    binding.progressBar.isClickable = false
                }

                override fun onDismiss() {
                    binding.layout.isClickable = false
                    binding.progressBar.isClickable = true
                    // Dismissing the guide replays a tap on the bar, which shows the toast or
                    // calls onClick depending on timer state.
                    binding.progressBar.performClick()
                    GuideManager.markGuideDone(8)
                }
            })
            guide = builder.build()
            // The bubble is built even without a registered activity, but it is shown only when
            // one is available.
            RedEnvelopeRegistry.activityRef?.get()?.let { activity ->
                guide?.show(activity)
            }
        }, 200)
    }

    fun getWaitTime(): Int {
        // Returns progress capped at max, so after the timer ends with max 60 and progress 61 it
        // returns 60.
        return if (mProgress > mMaxProgress) mMaxProgress else mProgress
    }

    fun setProgress(max: Int, showProgress: Int) {
        this.mMaxProgress = max
        this.mProgress = showProgress
        binding.progressBar.setMaxProgress(mMaxProgress)
        binding.progressBar.setProgress(mProgress)
        // Duration Long.MAX_VALUE means onFinish never runs; the timer stops only in onTick once
        // progress passes max, or in stop().
        // The timer of an earlier start is stopped, so only one counts.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The bar is drawn before the increment, so setProgress(3, 0) shows 0, 1, 2, 3,
                // and on the fourth tick mProgress becomes 4 > 3, which ends the timer.
                binding.progressBar.setProgress(mProgress)
                mProgress++
                if (mProgress > mMaxProgress) {
                    cancel()
                    onEnd?.invoke()
                    countDownTimer = null
                }
            }

            override fun onFinish() {

            }
        }
        countDownTimer?.start()
        binding.animView.setImageAssetsFolder("coinrotateanim/images")
        binding.animView.setAnimation("coinrotateanim/data.json")
        binding.animView.repeatCount = LottieDrawable.INFINITE
        binding.animView.playAnimation()
        // This runs on every setProgress; showGuide returns at once after the guide is marked
        // done.
        showGuide()
    }

    fun showTip(tip: String?, isShowTip: Boolean) {
        if (isShowTip) {
            binding.tip.text = tip
            binding.tipGp.visibility = View.VISIBLE
        } else {
            binding.tipGp.visibility = View.GONE
        }
        // The static envelope is swapped for the animated one whether or not the tip is shown.
        binding.envelope.visibility = View.GONE
        binding.envelopeAnim.visibility = View.VISIBLE
        binding.envelopeAnim.setImageAssetsFolder("redenvelopeanim/images")
        binding.envelopeAnim.setAnimation("redenvelopeanim/data.json")
        binding.envelopeAnim.repeatCount = LottieDrawable.INFINITE
        binding.envelopeAnim.playAnimation()
    }

    fun stop() {
        visibility = View.GONE
        // Only the progress is reset; mMaxProgress keeps its last value until setProgress is
        // called again.
        mProgress = 0
        countDownTimer?.cancel()
        countDownTimer = null
        binding.animView.cancelAnimation()
        binding.envelopeAnim.cancelAnimation()
        // With the callbacks cleared, later taps on the bar do nothing until new callbacks are
        // assigned.
        onEnd = null
        onClick = null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Any touch on the window closes a showing guide before normal touch handling runs.
        guide?.dismiss()
        return super.onTouchEvent(event)
    }
}

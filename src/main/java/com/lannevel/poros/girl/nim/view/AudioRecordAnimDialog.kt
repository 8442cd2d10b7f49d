/*
 * Shows a centered, transparent popup that loops a Lottie animation while audio is recorded.
 * onCreateContentView sets up the popup and inflates its layout. onViewCreated then binds that
 * layout, loads the animation and adds a dismiss listener. On dismiss, the listener clears
 * isRecording, resets the time, background and tip text, and stops the timer held by
 * CountDownTimerUtil. The onDismiss override separately cancels the animation before the base
 * dismissal runs.
 */
package com.lannevel.poros.girl.nim.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import app.common.util.CountDownTimerUtil
import com.airbnb.lottie.LottieDrawable
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.base.ui.page.BaseDialog
import com.lannevel.poros.girl.databinding.DialogAudioRecordAnimBinding
import razerdp.basepopup.BasePopupWindow

class AudioRecordAnimDialog(context: Context) : BaseDialog(context) {
    /**
     * Bound in onViewCreated and read by onDismiss and the dismiss listener, so binding must
     * happen before either runs.
     */
    lateinit var mBinding: DialogAudioRecordAnimBinding

    /**
     * Reset to false by the dismiss listener each time the popup closes.
     */
    var isRecording: Boolean = false

    override fun onCreateContentView(): View {
        setBackgroundColor(Color.TRANSPARENT)
        setPopupGravity(Gravity.CENTER)
        // Back press and outside taps do not dismiss the popup, and outside touches reach the
        // views beneath it.
        setBackPressEnable(false)
        setOutSideTouchable(true)
        setOutSideDismiss(false)
        return createPopupById(R.layout.dialog_audio_record_anim)
    }

    override fun onDismiss() {
        mBinding.ivVoice.cancelAnimation()
        super.onDismiss()
    }

    override fun onViewCreated(contentView: View) {
        mBinding = DialogAudioRecordAnimBinding.bind(contentView)
        mBinding.ivVoice.setAnimation("audioanim/audio_white.json")
        // Loops the animation until it is stopped.
        mBinding.ivVoice.setRepeatCount(LottieDrawable.INFINITE)
        setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                isRecording = false
                mBinding.apply {
                    audioTime.text = "0:00"
                    root.setBackgroundResource(R.drawable.rect_000000_16)
                    tips.text = "手指上滑 取消发送"

                    // Stop the running countdown and release its callback
                    CountDownTimerUtil.callback?.clear()
                    // Each shared timer field is cancelled and then nulled, so the util is left
                    // holding no stopped timer.
                    CountDownTimerUtil.timerTask?.cancel()
                    CountDownTimerUtil.timerTask = null
                    CountDownTimerUtil.timer?.cancel()
                    CountDownTimerUtil.timer = null
                }
            }
        })
    }

    override fun showPopupWindow() {
        super.showPopupWindow()
    }
}

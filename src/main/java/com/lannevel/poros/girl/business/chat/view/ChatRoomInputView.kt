/*
 * A chat-room input bar that sends typed text, records hold-to-talk voice and switches between the
 * soft keyboard, an emoji panel and a "more" panel. Panel state lives in the binding's selected
 * and visible flags plus keyboardShowing, which toggleInputPanel and hideAllPanels read and
 * rewrite together, animating each change. Text goes through ChatMessageHelper.createText and
 * sendMessage with sendMessageCallBack. Voice goes through VoiceTouchListener, which drives
 * AudioRecordManager's recorder and record dialog and the shared CountDownTimerUtil timer. Outside
 * edit mode the context must be a ChatRoomActivity.
 */
package com.lannevel.poros.girl.business.chat.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.analytics2.AnalyticsUtils.sendMessage
import app.base.ui.BaseActivity
import app.chat.room.item.AudioRecorderAttachListener
import app.chat.room.item.InputFocusListener
import app.chat.room.item.InputGuideRunnable
import app.chat.room.item.KeyboardHeightHandler
import app.guide.BubbleGuide
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.blankj.utilcode.util.KeyboardUtils
import app.device.Logger
import com.lannevel.poros.girl.PorosGirlApp
import com.lannevel.poros.girl.R
import app.chat.audio.AudioRecordManager
import app.nim.audio.AudioTimeUpdater
import com.lannevel.poros.girl.business.chat.ChatRoomActivity
import com.lannevel.poros.girl.databinding.ViewChatRoomInputBinding
import app.common.util.CountDownTimerTask
import app.common.util.CountDownTimerUtil
import app.common.util.GuideManager
import app.common.util.KvCache
import com.lannevel.poros.girl.widgets.KeyboardHeightProvider
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.vanniktech.emoji.EmojiPopup
import java.lang.ref.SoftReference
import java.util.Timer
import unnamed.ComingSoonClickListener

class ChatRoomInputView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {
    val mBinding = ViewChatRoomInputBinding.inflate(LayoutInflater.from(context))
    val simpleName = ChatRoomInputView::class.java.simpleName

    var sendMessageCallBack: ((IMMessage) -> Unit)? = null

    var inputGuideShowing = false

    var targetUserId: String? = null

    /**
     * Set in init from the KeyboardHeightProvider's contentView; it stays unset in edit mode,
     * where reading it throws.
     */
    lateinit var emojiRoomView: View

    init {
        addView(mBinding.root)
        // Layout previews get only the inflated views, with no listeners, keyboard provider or
        // guide.
        if (!isInEditMode) {
            mBinding.emojiView.bindEditText(
                mBinding.inputEdit,
                EmojiPopup.Builder.fromRootView(rootView),
            )

            // 键盘位置默认位置展示
            val keyBoardHeight = getKeyBoardHeight()
            // A stored height of 0, the default when none is saved, keeps the emoji panel's layout
            // height; a stored 800 makes the panel 800 px tall.
            if (keyBoardHeight > 0) {
                val layoutParams = mBinding.emojiView.layoutParams
                layoutParams.height = keyBoardHeight
                mBinding.emojiView.layoutParams = layoutParams
            }

            // The cast requires a ChatRoomActivity host; the provider's heightListener is a
            // KeyboardHeightHandler built for this view.
            emojiRoomView =
                KeyboardHeightProvider(context as ChatRoomActivity).apply {
                    heightListener =
                        KeyboardHeightHandler(this@ChatRoomInputView)
                }.contentView

            if (!GuideManager.isGuideDone(3)) {
                // Posted rather than run now, so the guide runnable executes after construction
                // from the input field's message queue, and only while guide 3 is not done.
                mBinding.inputEdit.post(
                    InputGuideRunnable(this),
                )
            }

            addOnAttachStateChangeListener(AudioRecorderAttachListener(this))

            mBinding.voice.setOnClickListener {
                // Switches to voice mode: the hold-to-talk button replaces the send button and the
                // text row. The keyboard is hidden only when keyboardShowing is set, then both
                // panels close with an animation.
                it.isSelected = true
                mBinding.sendVoice.isVisible = true
                mBinding.send.isVisible = false
                mBinding.inputItemLayout.isVisible = false

                if (keyboardShowing) {
                    hideInputPanel()
                }
                hideAllPanels()
            }

            mBinding.send.setOnClickListener {
                // Empty text is ignored. Otherwise createText may return null, in which case
                // nothing is sent, but the field is cleared either way.
                if (!TextUtils.isEmpty(mBinding.inputEdit.text)) {
                    ChatMessageHelper.createText(
                        mBinding.inputEdit.text.toString(),
                        targetUserId,
                    )?.let {
                        it.sendMessage(context as BaseActivity<*>, sendMessageCallBack)
                    }
                    mBinding.inputEdit.setText("")
                }
            }

            mBinding.sendVoice.setOnTouchListener(VoiceTouchListener())

            mBinding.cpInvite.setOnClickListener(ComingSoonClickListener.FIRST)

            mBinding.gangUp.setOnClickListener(ComingSoonClickListener.SECOND)

            mBinding.emoji.setOnClickListener {
                // Closes the more panel first, so toggleInputPanel sees only the emoji button
                // selected.
                mBinding.inputMore.isSelected = false
                mBinding.inputMoreLayout.isVisible = false
                toggleInputPanel(this, it)
            }

            mBinding.inputEdit.onFocusChangeListener = InputFocusListener(this)

            mBinding.inputMore.setOnClickListener {
                mBinding.emoji.isSelected = false
                mBinding.emojiView.isVisible = false
                toggleInputPanel(this, it)
            }

            // Does nothing when the host is not a ChatRoomActivity or its pictureRequest is null.
            mBinding.pictureSelector.setOnClickListener {
                (context as? ChatRoomActivity)?.pictureRequest?.launchPicture(mBinding.pictureSelector)
            }

            mBinding.camera.setOnClickListener {
                (context as? ChatRoomActivity)?.pictureRequest?.launchCamera(mBinding.camera)
            }
        }
    }

    /**
     * Returns 0 when no height has been stored under KEYBOARD_HEIGHT.
     */
    private fun getKeyBoardHeight(): Int =
        KvCache.getInt(
            "KEYBOARD_HEIGHT",
            0,
        )

    /**
     * Clears focus, then hides the keyboard. The more panel closes only if its button is selected,
     * and the emoji panel is left as it is.
     */
    fun hideInputPanel() {
        mBinding.inputEdit.clearFocus()
        KeyboardUtils.hideSoftInput(mBinding.inputEdit)
        // 收起右侧更多面板
        if (mBinding.inputMore.isSelected) {
            mBinding.inputMoreLayout.isVisible = false
            mBinding.inputMore.isSelected = false
        }
    }

    /**
     * Resets both panel buttons and hides both panels, then starts a 150 ms bounds-and-fade
     * transition on the window's root view so the next layout pass animates.
     */
    fun hideAllPanels() {
        mBinding.emoji.isSelected = false
        mBinding.emojiView.isVisible = false
        mBinding.inputMore.isSelected = false
        mBinding.inputMoreLayout.isVisible = false

        // 触发布局动画
        val root = mBinding.root.rootView as ViewGroup
        val transition = TransitionSet()
        transition.addTransition(ChangeBounds())
        transition.addTransition(Fade())
        transition.duration = 150L
        TransitionManager.beginDelayedTransition(root, transition)
    }

    /**
     * Read by the voice button and toggleInputPanel to choose between hiding the keyboard and
     * showing it; nothing in this file writes it.
     */
    var keyboardShowing = false

    /** The input guide bubble while it is up. */
    var inputGuide: BubbleGuide? = null

    fun hideInputGuide() {
        inputGuide?.dismiss()
    }

    /** Puts [text] into the input box, replacing what was typed, with the cursor at its end. */
    fun input(text: String) {
        mBinding.inputEdit.setText(text)
        mBinding.inputEdit.setSelection(mBinding.inputEdit.text.length)
    }

    /**
     * Hold-to-talk handling. DOWN starts a recording. MOVE switches the record dialog between its
     * recording and cancel looks as the finger crosses cancelDistance above the press point. UP or
     * CANCEL completes the recorder.
     */
    inner class VoiceTouchListener : OnTouchListener {
        private var downY = 0f
        /**
         * Pixels, compared with MotionEvent y. A press at y=900 and release at 650 is 250 up, past
         * 200, so completeRecord gets true; a release at 800 is only 100 up, so it gets false.
         */
        private val cancelDistance = 200

        private val vibrator: Vibrator? =
            ContextCompat.getSystemService(PorosGirlApp.getInstance(), Vibrator::class.java)

        private val simpleName = VoiceTouchListener::class.java.simpleName

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(
            v: View?,
            event: MotionEvent,
        ): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                downY = event.y
                Logger.printWithTag(simpleName, "DOWN")
                //震动
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // A 50 ms one-shot at amplitude 100, only on API 26+ where VibrationEffect
                    // exists, and only on devices reporting a vibrator.
                    vibrator?.let {
                        if (it.hasVibrator()) {
                            it.vibrate(VibrationEffect.createOneShot(50, 100))
                        }
                    }
                }
                mBinding.sendVoice.text = "松开 结束"
                mBinding.sendVoice.isSelected = true
                AudioRecordManager.startRecord(context, null)
            } else if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
                // CANCEL is handled like UP, so a gesture the system takes away still completes
                // the recorder and resets the button.
                Logger.printWithTag(simpleName, "UP")
                Logger.printWithTag(simpleName, "downY=$downY,y=${event.y}")
                mBinding.sendVoice.text = "按住 说话"
                mBinding.sendVoice.isSelected = false
                if (downY - event.y > cancelDistance) {
                    AudioRecordManager.recorder?.completeRecord(true)
                } else {
                    AudioRecordManager.recorder?.completeRecord(false)
                }
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                // Only a crossing acts: dialog.isRecording records which side of the threshold the
                // finger is on, so the background and tips change once per crossing, not on every
                // MOVE.
                if (downY - event.y > cancelDistance) {
                    // With no live record dialog, MOVE changes nothing but the log.
                    val dialog = AudioRecordManager.recordDialog?.get()
                    if (dialog != null && dialog.isRecording) {
                        dialog.isRecording = false
                        dialog.mBinding.root.setBackgroundResource(R.drawable.rect_ff3355_16)
                        dialog.mBinding.tips.text = "手指松开 取消发送"
                    }
                } else {
                    val dialog = AudioRecordManager.recordDialog?.get()
                    if (dialog != null && !dialog.isRecording) {
                        // Moving back below the threshold returns the dialog to its recording look
                        // and reattaches the timer callback.
                        dialog.isRecording = true
                        // 计时器未启动时按每秒一次启动
                        if (CountDownTimerUtil.timer == null && CountDownTimerUtil.timerTask == null) {
                            CountDownTimerUtil.timer = Timer()
                            CountDownTimerUtil.timerTask = CountDownTimerTask()
                            CountDownTimerUtil.timer!!.schedule(CountDownTimerUtil.timerTask, 0L, 1000L)
                        }
                        // The callback is replaced on each return and is held through a
                        // SoftReference, so the garbage collector may clear it under memory
                        // pressure.
                        CountDownTimerUtil.callback = SoftReference(AudioTimeUpdater(dialog))
                        dialog.mBinding.ivVoice.playAnimation()
                        dialog.mBinding.root.setBackgroundResource(R.drawable.rect_000000_16)
                        dialog.mBinding.tips.text = "手指上滑 取消发送"
                    }
                }
                Logger.printWithTag(simpleName, "MOVE")
            }
            // Not consuming the event lets the button's own touch handling run; MOVE and UP still
            // reach this listener only if that handling consumes DOWN.
            return false
        }
    }

    companion object {
        const val defaultState = 0

        /**
         * Called by the emoji and more buttons. Because the tapped view is marked selected first,
         * a tapped emoji or more button always takes its own branch. Any other view reaches the
         * last branch only when the more button is not selected; that branch closes the more panel
         * and the keyboard.
         */
        @JvmStatic
        fun toggleInputPanel(
            inputView: ChatRoomInputView,
            view: View,
        ) {
            view.isSelected = true

            if (view == inputView.mBinding.emoji) {
                inputView.mBinding.inputMore.isSelected = false
                if (inputView.mBinding.emoji.isSelected) {
                    // With the keyboard up, the panel opens in its place. With the keyboard down,
                    // a second tap on an open panel shows the keyboard on the input instead.
                    if (inputView.keyboardShowing) {
                        KeyboardUtils.hideSoftInput(inputView.mBinding.inputEdit)
                        inputView.mBinding.emojiView.isVisible = true
                    } else {
                        if (inputView.mBinding.emojiView.isVisible) {
                            KeyboardUtils.showSoftInput(inputView.mBinding.inputEdit)
                        } else {
                            inputView.mBinding.emojiView.isVisible = true
                        }
                    }
                    inputView.mBinding.inputMoreLayout.isVisible = false
                } else {
                    inputView.mBinding.emojiView.isVisible = false
                    if (inputView.keyboardShowing) {
                        KeyboardUtils.hideSoftInput(inputView.mBinding.inputEdit)
                    }
                }
            } else if (inputView.mBinding.inputMore.isSelected) {
                // With the keyboard up, it hides and the more panel takes its place. With the
                // keyboard down, the first tap opens the panel; a tap on an open panel deselects
                // the button and shows the keyboard, leaving the layout visible. The emoji panel
                // is hidden in every case.
                inputView.mBinding.emoji.isSelected = false
                if (inputView.keyboardShowing) {
                    KeyboardUtils.hideSoftInput(inputView.mBinding.inputEdit)
                    inputView.mBinding.inputMoreLayout.isVisible = true
                } else {
                    if (inputView.mBinding.inputMoreLayout.isVisible) {
                        inputView.mBinding.inputMore.isSelected = false
                        KeyboardUtils.showSoftInput(inputView.mBinding.inputEdit)
                    } else {
                        inputView.mBinding.inputMoreLayout.isVisible = true
                    }
                }
                inputView.mBinding.emojiView.isVisible = false
            } else {
                inputView.mBinding.inputMoreLayout.isVisible = false
                if (inputView.keyboardShowing) {
                    KeyboardUtils.hideSoftInput(inputView.mBinding.inputEdit)
                }
            }

            // 触发布局动画
            val root = inputView.mBinding.root.rootView as ViewGroup
            // Same 150 ms bounds-and-fade transition as hideAllPanels, started after the
            // visibility changes above.
            val transition = TransitionSet()
            transition.addTransition(ChangeBounds())
            transition.addTransition(Fade())
            transition.duration = 150L
            TransitionManager.beginDelayedTransition(root, transition)
        }
    }
}

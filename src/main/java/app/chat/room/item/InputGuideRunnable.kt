/*
 * Shows a bubble guide anchored on the chat input field. run swaps in a greeting hint at 12 sp,
 * then builds the BubbleConfig, a listener and one image component. It stores the BubbleGuide on
 * inputView.inputGuide before showing it on the activity. The listener keeps
 * inputView.inputGuideShowing in step with the bubble's visibility. On dismiss it restores the
 * field for normal typing and opens the keyboard.
 */
package app.chat.room.item

import android.graphics.Color
import app.base.ui.BaseActivity
import app.common.util.GuideManager
import app.guide.BubbleComponent
import app.guide.BubbleConfig
import app.guide.BubbleGuide
import app.guide.listener.BubbleListener
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.business.chat.view.ChatRoomInputView
import com.lannevel.poros.girl.widgets.ComponentView
import app.common.util.DimenUtils
import com.blankj.utilcode.util.KeyboardUtils

class InputGuideRunnable(private val inputView: ChatRoomInputView) : Runnable {
    override fun run() {
        inputView.mBinding.inputEdit.setHint("快跟小哥哥友好的打一声招呼吧～")
        inputView.mBinding.inputEdit.setTextSize(12f)
        inputView.mBinding.inputEdit.setHintTextColor(Color.parseColor("#9EA4B0"))
        val components = ArrayList<BubbleComponent>()
        val config = BubbleConfig().apply {
            anchor = inputView.mBinding.inputEdit
            cancelable = true
            maxWidth = 128
            dismissOnTouch = false
            autoShow = true
            // After these lines, offset always ends up as 18 dp in pixels.
            val padding = DimenUtils.dp2px(18f)
            if (padding < 0) {
                offset = 0
            }
            offset = padding
        }
        val listener = object : BubbleListener {
            override fun onShown() {
                inputView.inputGuideShowing = true
                // Guide 3 is recorded as done as soon as the bubble appears, not when it is
                // dismissed.
                GuideManager.markGuideDone(3)
            }
            override fun onDismiss() {
                inputView.inputGuideShowing = false
                inputView.mBinding.inputEdit.setHint("")
                inputView.mBinding.inputEdit.setTextSize(14f)
                inputView.mBinding.inputEdit.setClickable(false)
                // In touch mode, requestFocus only succeeds on a view that is focusable in touch
                // mode, so this must come before the focus request; focusing first lets the soft
                // keyboard open on this field.
                inputView.mBinding.inputEdit.setFocusableInTouchMode(true)
                inputView.mBinding.inputEdit.setOnClickListener(null)
                inputView.mBinding.inputEdit.requestFocus()
                KeyboardUtils.showSoftInput()
            }
        }
        val bubbleResId = R.mipmap.icon_chatroom_input_guide
        components.add(ComponentView(bubbleResId, 2, 32, DimenUtils.dp2px(12f), DimenUtils.dp2px(7f)))
        // The guide is assigned to inputView.inputGuide before show, so the input view can reach
        // it while it is displayed.
        BubbleGuide().apply {
            this.components = components.toTypedArray()
            this.config = config
            this.listener = listener
            anchor = null
        }.also { inputView.inputGuide = it }.show(inputView.context as BaseActivity<*>)
    }
}

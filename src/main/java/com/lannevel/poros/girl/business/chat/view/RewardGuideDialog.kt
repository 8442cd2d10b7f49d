/*
 * Shows a centered reward popup during the newcomer guide that back presses and outside taps
 * cannot close. When its view is created, it binds the layout, wires both buttons to a listener
 * that only dismisses the popup, calls GuideManager.markGuideDone(6), and builds the title and
 * amount as styled spans.
 */
package com.lannevel.poros.girl.business.chat.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import app.common.util.GuideManager
import com.blankj.utilcode.util.SpanUtils
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.base.ui.page.BaseDialog
import com.lannevel.poros.girl.databinding.DialogGuideRewardBinding

class RewardGuideDialog(context: Context) :
    BaseDialog(context) {
    /**
     * Set in onViewCreated, so reading it earlier throws.
     */
    lateinit var binding: DialogGuideRewardBinding

    override fun onCreateContentView(): View {
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setOutSideTouchable(false)
        return createPopupById(R.layout.dialog_guide_reward)
    }

    override fun onViewCreated(contentView: View) {
        binding = DialogGuideRewardBinding.bind(contentView)
        binding.iconClose.setOnClickListener(DismissClickListener(0, this@RewardGuideDialog))
        binding.toWithdraw.setOnClickListener(DismissClickListener(1, this@RewardGuideDialog))

        // This runs when the view is built, so the guide is marked done before the user presses
        // either button.
        GuideManager.markGuideDone(6)
        // SpanUtils styles apply to the most recent append, so only the middle phrase is red and
        // the last phrase is dark; the first phrase keeps the view's default style.
        SpanUtils.with(binding.title).apply {
            append("获得")
            append("对方回复")
            setForegroundColor(Color.parseColor("#FF4545"))
            append("消息奖励")
            setForegroundColor(Color.parseColor("#222222"))
            create()
        }
        SpanUtils.with(binding.balance).apply {
            // Falls back to "2" when guide_data or replied_amount is null, which gives "2元" with
            // the unit in 27sp.
            append(GuideManager.getGuideInfo().guide_data?.replied_amount ?: "2")
            append("元")
            setFontSize(27, true)
            create()
        }
    }

    /**
     * Index 0 is the close icon and 1 is the withdraw button; both only dismiss, and any other
     * index does nothing.
     */
    class DismissClickListener(private val index: Int, private var dialog: RewardGuideDialog) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            when (index) {
                0 -> {
                    //关闭
                    dialog.dismiss()
                }
                1 -> {
                    //去`提现
                    dialog.dismiss()
                }
            }
        }
    }
}

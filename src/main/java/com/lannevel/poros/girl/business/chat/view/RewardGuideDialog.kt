package com.lannevel.poros.girl.business.chat.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import app.common.util.GuideManager
import b.g.a.c.l
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.base.ui.page.BaseDialog
import com.lannevel.poros.girl.databinding.DialogGuideRewardBinding

/**
 * The dialog cannot be closed by an outside tap or by Back, so its two buttons are the only way
 * out, and both of them dismiss it.
 */
class RewardGuideDialog(context: Context) :
    BaseDialog(context) {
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

        // Step 6 is marked done as soon as the view is built, before any tap, so closing with the
        // close icon still counts as finishing it.
        GuideManager.markGuideDone(6)
        l(binding.title).apply {
            a("获得")
            a("对方回复")
            d = Color.parseColor("#FF4545")
            a("消息奖励")
            d = Color.parseColor("#222222")
            c()
        }
        l(binding.balance).apply {
            // Shows "2" when guide_data or replied_amount is null.
            a(GuideManager.getGuideInfo().guide_data?.replied_amount ?: "2")
            a("元")
            j = 27
            k = true
            c()
        }
    }

    /**
     * Index 0 is the close icon and 1 is the withdraw button. Any other index leaves the dialog
     * open.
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

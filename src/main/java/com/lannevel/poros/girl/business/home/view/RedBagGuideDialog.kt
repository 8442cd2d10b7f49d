/*
 * Shows a centred guide dialog that outside taps, outside touches and the back key cannot close.
 * Its only exits are the close button and the OK button. Both buttons report the current step to
 * GuideManager.markGuideDone and then dismiss.
 */
package com.lannevel.poros.girl.business.home.view

import android.content.Context
import android.view.Gravity
import android.view.View
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.base.ui.page.BaseDialog
import com.lannevel.poros.girl.databinding.DialogGuideRedBagBinding
import app.common.util.GuideManager

class RedBagGuideDialog(context: Context) : BaseDialog(context) {

    /**
     * Defaults to 1 and is read only when a button is clicked, so a caller can change it at any
     * time before the click.
     */
    var step: Int = 1

    override fun onCreateContentView(): View {
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setOutSideTouchable(false)
        return createPopupById(R.layout.dialog_guide_red_bag)
    }

    lateinit var mBinding: DialogGuideRedBagBinding

    override fun onViewCreated(contentView: View) {
        mBinding = DialogGuideRedBagBinding.bind(contentView)
        // The two codes lead to the same result in ActionClickListener.
        mBinding.close.setOnClickListener(ActionClickListener(0, this))
        mBinding.btnOk.setOnClickListener(ActionClickListener(1, this))
    }

    // Both actions mark the guide step as done and close the dialog
    private class ActionClickListener(private val action: Int, private val target: RedBagGuideDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (action) {
                0 -> {
                    // This records the step value held at click time, before the dialog closes.
                    GuideManager.markGuideDone(target.step)
                    target.dismiss()
                }
                1 -> {
                    GuideManager.markGuideDone(target.step)
                    target.dismiss()
                }
            }
        }
    }

}

/*
 * A one-time guide popup anchored to a view. showPopupWindow returns early once guide 5 is marked
 * done, and otherwise marks it before showing, so a later call on a marked guide shows nothing.
 * The close button is the only exit; it dismisses the popup and finishes the host activity.
 */
package com.lannevel.poros.girl.business.chat.view

import android.content.Context
import android.view.Gravity
import android.view.View
import com.lannevel.poros.girl.R
import app.base.ui.BaseActivity
import com.lannevel.poros.girl.base.ui.page.BaseDialog
import com.lannevel.poros.girl.databinding.DialogGuideBackMessageListBinding
import app.common.util.GuideManager
import razerdp.basepopup.BasePopupWindow
import app.common.util.DimenUtils

class BackMessageListGuideDialog(context: Context) : BaseDialog(context) {

    lateinit var mBinding: DialogGuideBackMessageListBinding

    override fun onCreateContentView(): View {
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setOutSideTouchable(false)
        // Outside taps and back press are off; the popup sits on the start-top side of the anchor,
        // shifted 12dp left and 11dp up.
        setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.START or Gravity.TOP)
        setOffsetY(-DimenUtils.dp2px(11f))
        setOffsetX(-DimenUtils.dp2px(12f))
        return createPopupById(R.layout.dialog_guide_back_message_list)
    }

    override fun onViewCreated(contentView: View) {
        mBinding = DialogGuideBackMessageListBinding.bind(contentView)

        mBinding.closeDialog.setOnClickListener {
            // Dismisses, then finishes the host, which must be a BaseActivity or the cast on the
            // next line throws.
            dismiss()
            (context as BaseActivity<*>).finish()
        }
    }

    override fun showPopupWindow(anchorView: View) {
        if (GuideManager.isGuideDone(5)){
            return
        }
        GuideManager.markGuideDone(5)
        super.showPopupWindow(anchorView)
    }
}

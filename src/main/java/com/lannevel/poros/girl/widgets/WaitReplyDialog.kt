/*
 * Shows a centered popup, closable by tapping outside, with a close button and a reply button;
 * reply runs the optional onReply callback, then dismisses.
 */
package com.lannevel.poros.girl.widgets

import android.content.Context
import android.view.Gravity
import android.view.View
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.base.ui.page.BaseDialog
import com.lannevel.poros.girl.databinding.DialogWaitReplyBinding

class WaitReplyDialog(
    context: Context,
    var onReply: (() -> Unit)?
) : BaseDialog(context) {

    /**
     * Assigned only in onViewCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: DialogWaitReplyBinding

    override fun onCreateContentView(): View {
        setOutSideDismiss(true)
        setPopupGravity(Gravity.CENTER)
        return createPopupById(R.layout.dialog_wait_reply)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogWaitReplyBinding.bind(contentView)

        mBinding.close.setOnClickListener {
            dismiss()
        }

        mBinding.reply.setOnClickListener {
            // If onReply is null, the reply button only dismisses.
            onReply?.invoke()
            dismiss()
        }

    }
}

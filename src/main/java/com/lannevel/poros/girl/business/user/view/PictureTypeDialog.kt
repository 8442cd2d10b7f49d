/*
 * Shows a bottom dialog with a photo option and a cancel button, closable by tapping outside.
 * Cancel is wired to dismiss in onViewCreated, and setPhotoListener reads mBinding, so it must be
 * called after the view is created.
 */
package com.lannevel.poros.girl.business.user.view

import android.content.Context
import android.view.Gravity
import android.view.View
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.base.ui.page.BaseDialog
import com.lannevel.poros.girl.databinding.DialogPictureTypeBinding
import app.game.edit.item.DismissClickListener

class PictureTypeDialog(context: Context) : BaseDialog(context) {
    lateinit var mBinding: DialogPictureTypeBinding
    override fun onCreateContentView(): View {
        setOutSideDismiss(true)
        popupGravity = Gravity.BOTTOM
        return createPopupById(R.layout.dialog_picture_type)
    }

    /**
     * Each call replaces the earlier handler. With a null listener a tap only dismisses the
     * dialog, and the callback runs before dismiss.
     */
    fun setPhotoListener(listener: (() -> Unit)?) {
        mBinding.photo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.let { it() }
                dismiss()
            }
        })
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogPictureTypeBinding.bind(contentView)
        mBinding.cancel.setOnClickListener(DismissClickListener(this))
    }
}

/*
 * Centered confirm/cancel popup driven by a Builder. Values are copied from the builder into
 * fields, and onCreateContentView inflates the layout and applies the dismiss flags. onViewCreated
 * binds the views, and each onShowing pushes the field values into the views and click listeners.
 * Both buttons dismiss the popup first and then run their callback.
 */
package com.lannevel.poros.girl.base.ui.view

import android.content.Context
import android.view.Gravity
import android.view.View

import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.base.ui.page.BaseDialog
import com.lannevel.poros.girl.databinding.DialogCommonBinding

class CommonDialog(builder: Builder) : BaseDialog(builder.context) {

    lateinit var binding: DialogCommonBinding

    private var title: String? = builder.title
    private var desc: CharSequence? = builder.desc
    private var cancelVisible: Boolean = builder.cancelVisible
    /**
     * Never set, so it stays 0, which means no title icon.
     */
    private var titleIconRes: Int = 0
    private var confirmText: String? = builder.confirmText
    private var confirmBackgroundRes: Int = 0
    private var cancelText: String? = builder.cancelText
    private var dismissible: Boolean = builder.dismissible
    var onConfirm: (()->Unit)? = builder.onConfirm
    var onCancel: (()->Unit)? = builder.onCancel

    override fun onCreateContentView(): View {
        // The single dismissible flag controls outside touch, outside-tap dismissal and the back
        // key together.
        setOutSideTouchable(dismissible)
        setOutSideDismiss(dismissible)
        setPopupGravity(Gravity.CENTER)
        setBackPressEnable(dismissible)
        return createPopupById(R.layout.dialog_common);
    }

    /**
     * This does not call super, so the view-creation lifecycle step in BaseDialog doesn't run for
     * this class.
     */
    override fun onViewCreated(contentView: View) {
        binding = DialogCommonBinding.bind(contentView)
    }

    override fun onShowing() {
        binding.tvTitle.text = title
        // A null or empty desc hides the description, e.g. "" gives GONE.
        if (desc?.isNotEmpty() ?: false) {
            binding.tvDesc.visibility = View.VISIBLE
            binding.tvDesc.text = desc
        } else {
            binding.tvDesc.visibility = View.GONE
        }
        binding.tvCancel.text = cancelText
        binding.tvCancel.visibility = if (cancelVisible) View.VISIBLE else View.GONE
        binding.tvConfirm.text = confirmText
        // confirmBackgroundRes is never assigned anything but 0, so the default drawable is always
        // the one used.
        binding.tvConfirm.setBackgroundResource(if (confirmBackgroundRes != 0) confirmBackgroundRes else R.drawable.bg_color_fc6573_ff77bc)
        binding.tvTitle.visibility = if (title?.isNotEmpty() ?: false) View.VISIBLE else View.GONE
        binding.ivTitle.visibility = if (titleIconRes != 0) View.VISIBLE else View.GONE
        // With no icon, the fallback background is still set even though the view is hidden.
        binding.ivTitle.setBackgroundResource(if (titleIconRes == 0) R.drawable.rect_fff5f7fa_20 else titleIconRes)

        // The listeners are set again on every show and replace the earlier ones.
        binding.tvConfirm.setOnClickListener {
            dismiss()
            onConfirm?.invoke()
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
            onCancel?.invoke()
        }
    }

    /**
     * Defaults: cancel button shown, not dismissible by outside tap or back key, and preset button
     * texts. The fields are internal, so they can only be set from within the module.
     */
    class Builder(internal val context: Context) {
        internal var title: String? = null
        internal var desc: CharSequence? = null
        internal var cancelVisible: Boolean = true
        internal var confirmText: String? = "确认"
        internal var cancelText: String? = "取消"
        internal var dismissible: Boolean = false
        internal var onConfirm: (()->Unit)? = null
        internal var onCancel: (()->Unit)? = null
    }
}

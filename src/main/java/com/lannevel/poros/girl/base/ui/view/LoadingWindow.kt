/*
 * Transparent, centered loading popup with optional tip text and a looping Lottie animation that
 * starts on show and is cancelled on dismiss. The cancelable flag governs only outside-tap
 * dismissal.
 */
package com.lannevel.poros.girl.base.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View

import com.airbnb.lottie.LottieDrawable
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.base.ui.page.BaseDialog
import com.lannevel.poros.girl.databinding.FragmentProgressDialogBinding

class LoadingWindow(
    context: Context,
    private val tipResId: Int,
    private val cancelable: Boolean
) : BaseDialog(context) {

    private lateinit var binding: FragmentProgressDialogBinding

    override fun onCreateContentView(): View {
        setOutSideDismiss(cancelable)
        setBackground(ColorDrawable(Color.TRANSPARENT))
        setPopupGravity(Gravity.CENTER)
        return createPopupById(R.layout.fragment_progress_dialog)
    }

    override fun onViewCreated(view: View) {
        binding = FragmentProgressDialogBinding.bind(view)
        // A tipResId of 0 means no tip: the text is emptied and the view hidden.
        binding.tip.text = if (tipResId == 0) "" else context.getString(tipResId)
        binding.tip.visibility = if (tipResId == 0) View.GONE else View.VISIBLE
    }

    override fun onShowing() {
        super.onShowing()
        // The animation is loaded from the asset path on every show and loops until onDismiss
        // cancels it.
        binding.anim.setAnimation("loading_anim/data.json")
        binding.anim.repeatCount = LottieDrawable.INFINITE;
        binding.anim.playAnimation();
    }

    override fun onDismiss() {
        super.onDismiss()
        binding.anim.cancelAnimation();
    }
}

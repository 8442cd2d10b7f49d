/*
 * Shows a bottom sheet with a contact number that slides up from the bottom edge when shown and
 * back down when dismissed. Both slides use the platform's short animation time. Two buttons share
 * one nested listener class that switches on an action code: 0 dismisses the sheet, and 1 copies
 * the number to the clipboard, shows a toast and then dismisses. The binding is created in
 * onViewCreated and the listeners are attached there too.
 */
package com.lannevel.poros.girl.business.home.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.blankj.utilcode.util.ToastUtils
import app.device.AppContextProvider
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.base.ui.page.BaseDialog
import com.lannevel.poros.girl.databinding.DialogFeedBackBinding
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.BaseAnimationConfig
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

class FeedBackDialog(context: Context) : BaseDialog(context) {

    override fun onCreateContentView(): View {
        setPopupGravity(Gravity.BOTTOM)
        // Outside touches are not passed to views behind the sheet, but a tap outside still
        // dismisses it.
        setOutSideTouchable(false)
        setOutSideDismiss(true)
        return createPopupById(R.layout.dialog_feed_back)
    }

    private lateinit var binding: DialogFeedBackBinding

    override fun onCreateDismissAnimation(): Animation {
        val config = TranslationConfig()
        config.to(Direction.BOTTOM)
        config.interpolator(FastOutSlowInInterpolator())
        // The duration comes from system resources, so it follows the platform setting and not any
        // app override.
        config.duration(Resources.getSystem().getInteger(android.R.integer.config_shortAnimTime).toLong())
        val configs = SparseArray<BaseAnimationConfig<*>>()
        configs.delete(TranslationConfig::class.java.toString().hashCode())
        // The map is keyed by the hash of TranslationConfig's class string and holds one entry, so
        // the loop below runs once.
        configs.append(TranslationConfig::class.java.toString().hashCode(), config)
        // Merge every configured animation into one set, carrying over the fill flags
        val set = AnimationSet(false)
        for (i in 0 until configs.size()) {
            // Built for dismissing here and for showing in onCreateShowAnimation, the only
            // difference between the two builders.
            val animation = AnimationHelper.asAnimation().withTranslation(configs.valueAt(i) as TranslationConfig).toDismiss()
            if (animation.isFillEnabled) {
                set.setFillEnabled(true)
            }
            if (animation.fillBefore) {
                set.setFillBefore(true)
            }
            // Copying fillAfter keeps the sheet at its final offset once the slide ends, so it
            // does not jump back before the popup closes.
            if (animation.fillAfter) {
                set.setFillAfter(true)
            }
            set.addAnimation(animation)
        }
        return set
    }

    override fun onCreateShowAnimation(): Animation {
        val config = TranslationConfig()
        // The slide starts at the bottom edge and ends at the laid-out position.
        config.from(Direction.BOTTOM)
        config.interpolator(FastOutSlowInInterpolator())
        config.duration(Resources.getSystem().getInteger(android.R.integer.config_shortAnimTime).toLong())
        val configs = SparseArray<BaseAnimationConfig<*>>()
        configs.delete(TranslationConfig::class.java.toString().hashCode())
        configs.append(TranslationConfig::class.java.toString().hashCode(), config)
        // Merge every configured animation into one set, carrying over the fill flags
        val set = AnimationSet(false)
        for (i in 0 until configs.size()) {
            val animation = AnimationHelper.asAnimation().withTranslation(configs.valueAt(i) as TranslationConfig).toShow()
            if (animation.isFillEnabled) {
                set.setFillEnabled(true)
            }
            if (animation.fillBefore) {
                set.setFillBefore(true)
            }
            if (animation.fillAfter) {
                set.setFillAfter(true)
            }
            set.addAnimation(animation)
        }
        return set
    }

    override fun onViewCreated(contentView: View) {
        binding = DialogFeedBackBinding.bind(contentView)
        // These codes match the branches in ActionClickListener.onClick.
        binding.cancel.setOnClickListener(ActionClickListener(0, this))
        binding.copy.setOnClickListener(ActionClickListener(1, this))
        // The same literal is put on the clipboard in onClick, so both must change together.
        binding.qq.text = "123456789"
    }

    // action 0 closes the dialog, action 1 copies the contact number and closes it
    private class ActionClickListener(private val action: Int, private val target: FeedBackDialog) : View.OnClickListener {
        /**
         * Any code other than 0 or 1 does nothing.
         */
        override fun onClick(v: View) {
            when (action) {
                0 -> {
                    target.dismiss()
                }
                1 -> {
                    target.run {
                        // A clipboard failure is printed rather than thrown, and the dismiss below
                        // still runs.
                        runCatching {
                            // The app-wide context is used for the system service, not the
                            // dialog's own context.
                            val clipboard = AppContextProvider.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val clip = ClipData.newPlainText("text", "123456789")
                            clipboard.setPrimaryClip(clip)
                            // A short toast confirms the copy.
                            ToastUtils.showShort("已经复制到粘贴板")
                        }.onFailure { it.printStackTrace() }
                        // This runs after the copy whether it succeeded or failed.
                        this.dismiss()
                    }
                }
            }
        }
    }

}

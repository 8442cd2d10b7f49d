/*
 * Centred dialog that shows the privacy policy in a web view and cannot be dismissed by touching
 * outside. Cancel finishes the hosting activity and ends the process, while Agree closes the
 * dialog and invokes agreeCallBack.
 */
package com.lannevel.poros.girl.widgets

import android.content.Context
import android.view.Gravity
import android.view.View
import app.network.endpoints.ApiUrls
import com.lannevel.poros.girl.R
import app.base.ui.BaseActivity
import com.lannevel.poros.girl.base.ui.page.BaseDialog
import com.lannevel.poros.girl.databinding.DialogProtocolBinding
import kotlin.system.exitProcess

class ProtocolDialog(context: Context) : BaseDialog(context) {
    override fun onCreateContentView(): View {
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        setPopupGravity(Gravity.CENTER)
        return createPopupById(R.layout.dialog_protocol)
    }

    lateinit var mBinding: DialogProtocolBinding

    override fun onViewCreated(contentView: View) {
        mBinding = DialogProtocolBinding.bind(contentView)
        mBinding.cancel.setOnClickListener {
            dismiss()
            (context as BaseActivity<*>).finish()
            // Exits with status 0, so the app ends outright instead of staying behind the dialog.
            exitProcess(0)
        }
        mBinding.agree.setOnClickListener {
            dismiss()
            agreeCallBack?.invoke()
        }
    }

    /**
     * Invoked only from the Agree button, after the dialog has been dismissed; if it is null,
     * Agree just closes the dialog.
     */
    var agreeCallBack: (() -> Unit)? = null

    override fun showPopupWindow() {
        super.showPopupWindow()
        // Loads the policy each time the dialog is shown, after the base class has displayed it.
        mBinding.webview.loadUrl(ApiUrls.PRIVACY_POLICY_URL)
    }

}

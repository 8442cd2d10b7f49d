/*
 * Shows an update log in a centred dialog with a 0–100 progress bar, a cancel button and a confirm
 * button. When forceUpdate is true, outside taps and the back key do not close it and the cancel
 * button is hidden. The binding is set in onViewCreated, and onShowing reads it, so the view must
 * be created before the dialog is shown. Confirm is handed to ConfirmClickListener along with this
 * dialog, while cancel clears downloadRequest and dismisses.
 */
package com.lannevel.poros.girl.business.home.view

import android.content.Context
import android.view.Gravity
import android.view.View
import app.home.ui.ConfirmClickListener
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.Request
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.base.ui.page.BaseDialog
import com.lannevel.poros.girl.databinding.DialogDownloadClientBinding

class DownloadClientDialog(private val forceUpdate: Boolean, private val updateLog: String, val downloadUrl: String, context: Context) : BaseDialog(context) {

    override fun onCreateContentView(): View {
        setPopupGravity(Gravity.CENTER)
        return createPopupById(R.layout.dialog_download_client)
    }

    /**
     * Assigned in onViewCreated; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogDownloadClientBinding
    var downloadTask: Fetch? = null
    /**
     * Reset to null when the user cancels.
     */
    var downloadRequest: Request? = null

    override fun onShowing() {
        super.onShowing()
        setOutSideDismiss(!forceUpdate)
        setBackPressEnable(!forceUpdate)
        binding.content.text = updateLog
        binding.progress.max = 100
        // A forced update cannot be cancelled
        binding.tvCancel.visibility = if (forceUpdate) View.GONE else View.VISIBLE
        // Re-registered on every show, which replaces the previous listener.
        binding.tvCancel.setOnClickListener {
            downloadRequest = null
            dismiss()
        }
        binding.tvConfirm.setOnClickListener(ConfirmClickListener(this))
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        binding = DialogDownloadClientBinding.bind(contentView)
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

}

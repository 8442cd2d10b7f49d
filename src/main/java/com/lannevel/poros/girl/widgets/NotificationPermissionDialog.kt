/*
 * Centred dialog that cannot be dismissed by touching outside, asking the user to turn on
 * notifications. Both of its buttons store true under "NOTIFICATION_CODE" in KvCache before
 * closing. The settings button opens the app's notification settings page, using the package extra
 * for API 26 and above, and the older "app_package" and "app_uid" extras below that.
 */
package com.lannevel.poros.girl.widgets

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.View
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.base.ui.page.BaseDialog
import com.lannevel.poros.girl.databinding.DialogNofiticationPermissionBinding
import app.common.util.KvCache

class NotificationPermissionDialog(context: Context) : BaseDialog(context) {

    override fun onCreateContentView(): View {
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        return createPopupById(R.layout.dialog_nofitication_permission)
    }

    /**
     * Bound in onViewCreated; using it before the content view exists throws.
     */
    lateinit var mBinding: DialogNofiticationPermissionBinding

    override fun onViewCreated(contentView: View) {
        mBinding = DialogNofiticationPermissionBinding.bind(contentView)

        mBinding.close.setOnClickListener {
            KvCache.putValue("NOTIFICATION_CODE", true)
            dismiss()
        }

        mBinding.goToSetting.setOnClickListener {
            KvCache.putValue("NOTIFICATION_CODE", true)
            val intent = Intent()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            } else {
                //这种方案适用于 API 26 以下, 即8.0以下可以用
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra("app_package", context.packageName)
                intent.putExtra("app_uid", context.applicationInfo.uid)
            }
            // A new task is needed because context may not be an Activity, and starting an
            // activity from a non-activity context requires this flag.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            dismiss()
        }
    }
}

package com.lannevel.poros.girl.business.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.ui.BaseActivity
import app.common.util.KvCache
import app.common.util.TimeState
import app.device.DeviceInfo
import app.network.endpoints.ApiUrls
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.databinding.ActivitySettingBinding
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService

@Route(path = "/poros_girl/setting")
class SettingActivity : BaseActivity<ActivitySettingBinding>(), View.OnClickListener {
    override fun getPageName(): String = "cp_setting_page"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.userAgreement.setOnClickListener(this)

        binding.privacyPolicy.setOnClickListener(this)

        binding.logout.setOnClickListener(this)

        binding.channelTv.text = DeviceInfo.Holder.instance.channel
        binding.versionTv.text = DeviceInfo.Holder.instance.versionCode

    }

    override fun onClick(v: View) {
        val timestamp = System.currentTimeMillis()
        // Ignore a click that comes within 800 ms of the last accepted one
        val elapsed = timestamp - TimeState.timestamp
        // For example, if the last accepted tap was at 10_000, a tap at 10_500 gives an elapsed of
        // 500 and is ignored, while a tap at 10_900 gives 900 and is accepted. A zero or negative
        // elapsed is also accepted.
        if (elapsed > 0 && elapsed < 800) return
        // The stamp is updated only for accepted clicks, so ignored taps do not push the 800 ms
        // window forward.
        TimeState.timestamp = timestamp
        when (v.id) {
                R.id.user_agreement -> ARouter.getInstance()
                    .build("/poros_girl/webview")
                    .withString(
                        "TARGET_PATH",
                        ApiUrls.USER_AGREEMENT_URL
                    )
                    .navigation()
                R.id.privacy_policy -> ARouter.getInstance()
                    .build("/poros_girl/webview")
                    .withString(
                        "TARGET_PATH",
                        ApiUrls.PRIVACY_POLICY_URL
                    )
                    .navigation()
                R.id.logout -> {
                    KvCache.remove("USER_INFO")
                    KvCache.remove("NEW_GUIDE_INFO")
                    KvCache.remove("NEW_GUIDE_STATUS")
                    NIMClient.getService(AuthService::class.java).logout()
                    // `FLAG_ACTIVITY_CLEAR_TASK` together with `FLAG_ACTIVITY_NEW_TASK` clears the
                    // existing back stack, so pressing back from the login page cannot return to
                    // signed-in pages.
                    ARouter.getInstance()
                        .build("/poros_girl/login")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation()
                    finish()
                }
            }
    }

}

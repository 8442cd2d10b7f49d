/*
 * Receives WeChat SDK callbacks. Each incoming intent, whether the first or a later one, goes to
 * the WeChat API, which calls onReq or onResp. The activity finishes after each callback, or at
 * once when the API does not handle the intent.
 */
package com.lannevel.poros.girl.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.PorosAppViewModel
import app.wechat.WXUtils
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.PorosGirlApp
import com.lannevel.poros.girl.databinding.WxEntryActivityBinding
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat hands its answers to this screen. While a login page waits for a code (it observes
 * tokenData) the code signs in; otherwise it was asked for to bind WeChat for withdrawal
 * (bindLiveData).
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WxEntryActivityBinding.inflate(layoutInflater).root)
        if (!WXUtils.getInstance(this).iwxApi.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent pointing at the latest callback rather than the first.
        setIntent(intent)
        if (!WXUtils.getInstance(this).iwxApi.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        // Only a SendAuth response carries a code. Any other response yields null here and falls
        // through to the failure toast.
        val code = (resp as? SendAuth.Resp)?.code
        if (resp.errCode == 0 && !code.isNullOrEmpty()) {
            val appViewModel = PorosGirlApp.getInstance().getViewModel(PorosAppViewModel::class.java)
            // tokenData gets the code whenever it has an observer, whatever is observing
            // bindLiveData.
            if (appViewModel.tokenData.hasObservers()) {
                appViewModel.tokenData.value = code
            } else {
                appViewModel.bindLiveData.value = code
            }
        } else {
            ToastUtils.showShort("微信授权失败")
        }
        finish()
    }
}

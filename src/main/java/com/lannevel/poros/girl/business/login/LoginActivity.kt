/*
 * Runs the login screen: both login buttons are gated on the privacy checkbox, the QQ button
 * starts a QQ authorization, and the WeChat button hands off to ThirdPartyLoginHelper. A QQ click
 * stores a listener on ThirdPartyLoginHelper.qqListener, and onActivityResult later reads that
 * shared field to turn the returned intent into onComplete, onError or onCancel calls. A completed
 * QQ login passes openId and token to AccountViewModel.login, whose LiveData observers, attached
 * in onCreate, react to success, failure and update results. onDestroy clears the shared listener.
 */
package com.lannevel.poros.girl.business.login

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.PorosAppViewModel
import app.login.callback.LoginSuccessCallback
import app.login.callback.ToastErrorCallback
import app.login.callback.TokenCallback
import app.login.callback.UpdateCallback
import app.login.callback.ThirdPartyLoginHelper
import app.login.account.AccountViewModel
import app.base.ui.BaseActivity
import app.common.util.TimeState
import app.network.endpoints.ApiUrls
import com.tencent.connect.auth.QQAuth
import com.tencent.connect.common.BaseApi
import com.tencent.connect.common.UIListenerManager
import com.tencent.open.log.SLog
import com.tencent.open.utils.ApkExternalInfoTool
import com.tencent.open.utils.SystemUtils
import com.tencent.open.utils.Util
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.PorosGirlApp
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.databinding.ActivityLoginBinding
import common.text.util.helper.ResultUtil
import java.io.File
import org.json.JSONException
import org.json.JSONObject

/**
 * 登录页
 */
@Route(path = "/poros_girl/login")
class LoginActivity : BaseActivity<ActivityLoginBinding>(), View.OnClickListener {

    companion object {
        /**
         * Fallback for a missing "key_error_code" extra, so an absent code is read as 0, which the
         * result handling treats as success.
         */
        const val DEFAULT_CODE = 0
    }

    /**
     * Login type passed as the third argument of viewModel.login when the QQ listener reports a
     * token and openId.
     */
    val qqLoginType = 1
    val weChatLoginType = 2

    /**
     * Lazy holder, so the AccountViewModel is created on first access through the viewModel
     * property at the end of the class; onCreate is the first such access.
     */
    val viewModelLazy = lazy { getViewModel(AccountViewModel::class.java) }

    override fun getPageName(): String {
        return "cp_login_page"
    }

    /**
     * 隐私政策是否选中
     */
    fun isPrivacyPolicyChecked(): Boolean {
        // Shows a toast when unchecked but still returns the checkbox state, so callers only test
        // the result; both login buttons pass through this gate.
        if (!binding.cbPrivacyPolicy.isChecked) {
            ToastUtils.showShort("同意用户协议及隐私政策后，才可以登录注册哦~")
        }
        return binding.cbPrivacyPolicy.isChecked
    }

    /**
     * Routes results returning to this activity into a QQ login listener; nothing runs unless
     * ThirdPartyLoginHelper.qqListener was set by a QQ login click and not yet cleared by
     * onDestroy.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ThirdPartyLoginHelper.qqListener?.let {
            var listener: IUiListener = it
            SLog.i("openSDK_LOG.Tencent", "onActivityResultData() reqcode = "
                    + requestCode + ", resultcode = " + resultCode + ", data = null ? " + (data == null) + ", listener = null ? " + (listener == null))

            val listenerManager = UIListenerManager.getInstance()
            SLog.i("openSDK_LOG.UIListenerManager", "onActivityResult req=$requestCode res=$resultCode")
            // Maps the request code to an action name; an unmapped code gives null and skips the
            // UIListenerManager lookup.
            val requestAction = SystemUtils.getActionFromRequestcode(requestCode)
            val foundListener: IUiListener?
            if (requestAction == null) {
                SLog.e("openSDK_LOG.UIListenerManager", "getListner action is null! rquestCode=$requestCode")
                foundListener = null
            } else {
                // A listener registered with UIListenerManager for this action takes precedence
                // over the stored qqListener.
                foundListener = listenerManager.getListnerWithAction(requestAction)
            }
            // When no listener is registered for this request code, the callbacks go to
            // ThirdPartyLoginHelper.qqListener; the request-code branches below only log.
            if (foundListener == null) {
                if (requestCode != 11101) {
                    if (requestCode == 11105) {
                        SLog.e("openSDK_LOG.UIListenerManager", "Social Api 的接口回调需要使用param来重新构建，暂时无法提供，先记录下来这种情况是否存在")
                    } else if (requestCode == 11106) {
                        SLog.e("openSDK_LOG.UIListenerManager", "Social Api 的H5接口回调需要使用param来重新构建，暂时无法提供，先记录下来这种情况是否存在")
                    }
                } else {
                    SLog.e("openSDK_LOG.UIListenerManager", "登录的接口回调不能重新构建，暂时无法提供，先记录下来这种情况是否存在")
                }
            } else {
                listener = foundListener
            }
            // Any result code other than RESULT_OK is reported as a cancel, whatever the intent carries.
            if (resultCode != Activity.RESULT_OK) {
                listener.onCancel()
            } else if (data == null) {
                // RESULT_OK with no intent is reported to the listener as error -6.
                ResultUtil.notifyError(-6, "onActivityResult intent data is null.", "onActivityResult intent data is null.", listener)
            } else {
                // key_action selects one of three parsing schemes: login, the share, avatar and
                // emotion group, and every other value.
                val action = data.getStringExtra("key_action")
                if (action == "action_login") {
                    // Error code 0, also the value when the extra is absent, means success.
                    val errorCode = data.getIntExtra("key_error_code", DEFAULT_CODE)
                    if (errorCode == 0) {
                        val response = data.getStringExtra("key_response")
                        if (response != null) {
                            try {
                                // Util.parseJson turns the response string into a JSONObject; a
                                // parse failure is reported as error -4 with the raw response as
                                // detail, and onComplete is not called.
                                listener.onComplete(Util.parseJson(response))
                            } catch (e: JSONException) {
                                ResultUtil.notifyError(-4, "服务器返回数据格式有误!", response, listener)
                                SLog.e("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, json error", e)
                            }
                        } else {
                            SLog.d("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onComplete")
                            // Success without a response string still completes, with an empty
                            // JSON object.
                            listener.onComplete(JSONObject())
                        }
                    } else {
                        SLog.e("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onError = $errorCode")
                        val errorMessage = data.getStringExtra("key_error_msg")
                        val errorDetail = data.getStringExtra("key_error_detail")
                        // A nonzero code is forwarded unchanged with the message and detail
                        // extras, either of which may be null.
                        ResultUtil.notifyError(errorCode, errorMessage, errorDetail, listener)
                    }
                } else if (action != "action_share" && action != "action_request_avatar" && action != "action_request_dynamic_avatar" && action != "action_request_set_emotion") {
                    val errorCode = data.getIntExtra("key_error_code", DEFAULT_CODE)
                    val errorMessage = data.getStringExtra("key_error_msg")
                    val errorDetail = data.getStringExtra("key_error_detail")
                    if (errorCode == 0) {
                        val response = data.getStringExtra("key_response")
                        if (response != null) {
                            try {
                                listener.onComplete(Util.parseJson(response))
                            } catch (e: JSONException) {
                                ResultUtil.notifyError(-4, "服务器返回数据格式有误!", response, listener)
                            }
                        } else {
                            listener.onComplete(JSONObject())
                        }
                    } else {
                        ResultUtil.notifyError(errorCode, errorMessage, errorDetail, listener)
                    }
                } else {
                    // Share, avatar and emotion results carry plain "result" and "response" extras
                    // instead of the key_ extras.
                    val result = data.getStringExtra("result")
                    val response = data.getStringExtra("response")
                    // A result other than cancel, error or complete, or no result at all, calls no
                    // listener method.
                    if ("cancel" == result) {
                        listener.onCancel()
                    } else if ("error" == result) {
                        listener.onError(UiError(-6, "unknown error", ResultUtil.orDefault(response, "")))
                    } else if ("complete" == result) {
                        try {
                            // A complete result with no response string is treated as the JSON
                            // object {"ret": 0}.
                            listener.onComplete(JSONObject(response ?: "{\"ret\": 0}"))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            // A malformed response becomes error -4, with the response, or an
                            // empty string when it is null, as detail.
                            listener.onError(UiError(-4, "json error", ResultUtil.orDefault(response, "")))
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops repeated clicks, then dispatches by view id to QQ login, WeChat login or a web page
     * for the user agreement or privacy policy.
     */
    override fun onClick(v: View) {
        // 800ms 内的重复点击忽略
        val currentTimeMillis = System.currentTimeMillis()
        val interval = currentTimeMillis - TimeState.timestamp
        val isFastClick: Boolean
        // A click counts as repeated only when it comes strictly 0 to 800 ms after the last
        // accepted click. Ignored clicks do not move TimeState.timestamp: with an accepted
        // click at 10,000 ms, a click at 10,500 is dropped, but one at 10,900 passes. A zero or
        // negative interval, as after a clock change, is accepted.
        if (0L < interval && interval < 800) {
            isFastClick = true
        } else {
            TimeState.timestamp = currentTimeMillis
            isFastClick = false
        }
        if (isFastClick) {
            return
        }
        when (v.id) {
            R.id.login_by_qq -> {
                if (isPrivacyPolicyChecked()) {
                    // Precondition: ThirdPartyLoginHelper.tencent must be set before this click,
                    // because the !! throws when it is null.
                    val tencent = ThirdPartyLoginHelper.tencent!!
                    SLog.i("openSDK_LOG.Tencent", "isSupportSSOLogin()")
                    val supportSSOLogin: Boolean
                    // SSO counts as supported when both the isTablet check and the
                    // com.tencent.minihd.qq lookup succeed. Otherwise it fails only when the compareVersion
                    // checks for com.tencent.mobileqq against "4.1" and com.tencent.tim against
                    // "1.1" are both negative.
                    if (Util.isTablet(this) && SystemUtils.getAppVersionName(this, "com.tencent.minihd.qq") != null) {
                        supportSSOLogin = true
                    } else {
                        // For example, if the QQ comparison is negative but the TIM comparison is
                        // zero or more, support is true; only both negative gives false and the
                        // install toast.
                        supportSSOLogin = !(SystemUtils.compareVersion(SystemUtils.getAppVersionName(this, "com.tencent.mobileqq"), "4.1") < 0
                                && SystemUtils.compareVersion(SystemUtils.getAppVersionName(this, "com.tencent.tim"), "1.1") < 0)
                        SLog.i("openSDK_LOG.Tencent", "isSupportSSOLogin() support=$supportSSOLogin")
                    }
                    if (supportSSOLogin) {
                        // The callback receives token and openId and calls viewModel.login with
                        // openId first, then token, then qqLoginType; the loginData and
                        // loginFailData observers from onCreate handle the outcome.
                        val qqListener = ThirdPartyLoginHelper.QQLoginListener { token, openId ->
                            viewModel.login(openId, token, qqLoginType)
                        }
                        // The listener is kept on ThirdPartyLoginHelper so onActivityResult can hand
                        // results back to it after the QQ screen returns.
                        ThirdPartyLoginHelper.qqListener = qqListener
                        SLog.i("openSDK_LOG.Tencent", "login() with activity, scope is get_user_info")
                        val qqAuth: QQAuth = tencent.mQQAuth
                        SLog.i("openSDK_LOG.QQAuth", "login()")
                        SLog.i("openSDK_LOG.QQAuth", "-->login activity: $this")
                        // Finds this app's own APK path by scanning the installed applications for
                        // a matching package name.
                        val appPackageName = applicationContext.packageName
                        var sourceDir: String? = null
                        var loginStarted = false
                        try {
                            for (info in packageManager.getInstalledApplications(PackageManager.GET_META_DATA)) {
                                if (appPackageName == info.packageName) {
                                    sourceDir = info.sourceDir
                                    break
                                }
                            }
                            if (sourceDir != null) {
                                // Reads a channel id from the APK file; an exception anywhere in
                                // this block is logged and falls through to the plain login below.
                                val channelId = ApkExternalInfoTool.readChannelId(File(sourceDir))
                                // The channel path runs only for a non-empty channel id. It sets
                                // the BaseApi fields before starting login.
                                if (!TextUtils.isEmpty(channelId)) {
                                    SLog.v("openSDK_LOG.QQAuth", "-->login channelId: $channelId")
                                    SLog.i("openSDK_LOG.QQAuth", "loginWithOEM")
                                    BaseApi.isOEM = true
                                    val channel = if (channelId == "") "null" else channelId
                                    BaseApi.installChannel = if (channelId == "") "null" else channelId
                                    BaseApi.registerChannel = channel
                                    BaseApi.businessId = "null"
                                    qqAuth.mAuthAgent.doLogin(this, "get_user_info", qqListener, false, null, false)
                                    // Marks the login as started so the fallback below does not
                                    // start a second one.
                                    loginStarted = true
                                }
                            }
                        } catch (e: Throwable) {
                            SLog.e("openSDK_LOG.QQAuth", "-->login get channel id exception.", e)
                            e.printStackTrace()
                        }
                        // Fallback when no APK path was found, the channel id is empty, or an
                        // exception occurred: clears isOEM and starts the same get_user_info login
                        // with the same listener.
                        if (!loginStarted) {
                            SLog.d("openSDK_LOG.QQAuth", "-->login channelId is null ")
                            BaseApi.isOEM = false
                            qqAuth.mAuthAgent.doLogin(this, "get_user_info", qqListener, false, null, false)
                        }
                    } else {
                        // Without SSO support no login starts; the user only sees a toast asking
                        // them to install QQ.
                        ToastUtils.showShort("对不起!请先安装QQ客户端~")
                    }
                }
            }
            R.id.login_by_wechat -> {
                if (isPrivacyPolicyChecked()) {
                    // WeChat login is handed entirely to ThirdPartyLoginHelper; this activity
                    // handles none of its result.
                    ThirdPartyLoginHelper.sendWeChatLogin()
                }
            }
            R.id.tv_user_protocol -> {
                // Both text links open the same routed webview page and differ only in the
                // TARGET_PATH URL.
                ARouter.getInstance().build("/poros_girl/webview")
                    .withString("TARGET_PATH", ApiUrls.USER_AGREEMENT_URL)
                    .navigation()
            }
            R.id.tv_privacy_policy -> {
                ARouter.getInstance().build("/poros_girl/webview")
                    .withString("TARGET_PATH", ApiUrls.PRIVACY_POLICY_URL)
                    .navigation()
            }
        }
    }

    /**
     * Makes this activity the click handler for the four views and attaches lifecycle-bound
     * observers for login success, login failure, updates and the app-wide token, then starts an
     * update check.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.loginByQq.setOnClickListener(this)
        binding.loginByWechat.setOnClickListener(this)
        binding.tvPrivacyPolicy.setOnClickListener(this)
        binding.tvUserProtocol.setOnClickListener(this)
        viewModel.loginData.observe(this, LoginSuccessCallback(this))
        viewModel.loginFailData.observe(this, ToastErrorCallback)
        viewModel.updateData.observe(this, UpdateCallback(this))
        // Token data comes from the application-level PorosAppViewModel, not from this activity's
        // AccountViewModel.
        PorosGirlApp.getInstance().getViewModel(PorosAppViewModel::class.java)
            .tokenData.observe(this, TokenCallback(this))
        // Called last, once updateData already has its observer.
        viewModel.checkUpdate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared listener so a later LoginActivity instance does not pass results to a
        // callback bound to this one.
        ThirdPartyLoginHelper.qqListener = null
    }

    /**
     * Delegates to viewModelLazy, so the property and the lazy holder share one AccountViewModel
     * instance.
     */
    val viewModel by viewModelLazy
}

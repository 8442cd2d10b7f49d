package com.lannevel.poros.girl

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.analytics.sls.SlsLogger
import app.common.util.ShellStartup
import app.chat.audio.ChatUserInfoProvider
import app.chat.audio.InitResultObserver
import app.chat.audio.LoginInfoHelper
import app.chat.audio.LoginStatusObserver
import app.device.AppContextProvider
import app.device.DeviceInfo
import app.router.JsonSerializationService
import app.router.RouterInterceptor
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.IInterceptorGroup
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.lannevel.im.kit.custom.CustomAttachParser
import com.lannevel.poros.girl.business.WebViewActivity
import com.lannevel.poros.girl.business.chat.ChatRoomActivity
import com.lannevel.poros.girl.business.guide.NewComerGuideActivity
import com.lannevel.poros.girl.business.login.LoginActivity
import com.lannevel.poros.girl.business.setting.SettingActivity
import com.lannevel.poros.girl.business.user.EditNameActivity
import com.lannevel.poros.girl.business.user.EditUserInfoActivity
import com.lannevel.poros.girl.business.user.UserCenterActivity
import com.lannevel.poros.girl.business.user.UserSoundRecordActivity
import com.lannevel.poros.girl.business.withdraw.WithdrawHistoryActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver
import com.netease.nimlib.sdk.msg.MsgService
import com.tencent.mmkv.MMKV
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.google.GoogleEmojiProvider

open class PorosGirlApp : Application(), ViewModelStoreOwner {

    companion object {
        @get:JvmName("instanceField")
        lateinit var instance: PorosGirlApp
            private set

        @JvmStatic
        fun getInstance(): PorosGirlApp = instance

        // ARouter's TypeKind ordinals, for the extras a deep link may carry.
        private const val STRING = 8
        private const val BOOLEAN = 0
        private const val PARCELABLE = 10
    }

    private val appViewModelStore = ViewModelStore()

    override fun getViewModelStore(): ViewModelStore = appViewModelStore

    /** App-scoped: every caller gets the same instance of a class. */
    fun <T : ViewModel> getViewModel(cls: Class<T>): T = ViewModelProvider(this).get(cls)

    operator fun <T : ViewModel> get(cls: Class<T>): T = getViewModel(cls)

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppContextProvider.context = this
        MMKV.initialize(this)
        // Tracks the activities, so the top one is known (ActivityUtils.getTopActivity).
        Utils.init(this)
        initRouter()
        EmojiManager.install(GoogleEmojiProvider())
        DeviceInfo.Holder.instance.init(this)
        SlsLogger.init(this)
        ShellStartup.start(this)
        initIm()
    }

    /** The IM client: logs in with the cached user's IM account, parses the app's custom messages. */
    private fun initIm() {
        NIMClient.init(this, LoginInfoHelper.getLoginInfo(), SDKOptions().apply { userInfoProvider = ChatUserInfoProvider() })
        NIMClient.getService(MsgService::class.java).registerCustomAttachmentParser(CustomAttachParser())
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(LoginStatusObserver, true)
        NIMClient.getService(SdkLifecycleObserver::class.java).observeMainProcessInitCompleteResult(InitResultObserver, true)
    }

    /**
     * There are no dex files to scan here, so the routes, the interceptor and the services are
     * registered the way ARouter's build plugin would register them.
     */
    private fun initRouter() {
        val center = LogisticsCenter::class.java
        fun register(name: String, type: Class<*>, arg: Any) =
            center.getDeclaredMethod(name, type).apply { isAccessible = true }.invoke(null, arg)
        for (group in listOf("Root", "Providers")) {
            register("register", String::class.java, "com.alibaba.android.arouter.routes.ARouter\$\$$group\$\$arouterapi")
        }
        register("registerInterceptor", IInterceptorGroup::class.java,
            IInterceptorGroup { it[99] = RouterInterceptor::class.java })
        // The JSON service is found by its interface (providers index) and by its path (its group).
        val json = route(RouteType.PROVIDER, JsonSerializationService::class.java, "/poros_girl/json")
        register("registerProvider", IProviderGroup::class.java, IProviderGroup { it[SerializationService::class.java.name] = json })
        ARouter.init(this)
        ARouter.getInstance().addRouteGroup { atlas ->
            atlas["/poros_girl/json"] = json
            atlas["/poros_girl/login"] = route(RouteType.ACTIVITY, LoginActivity::class.java, "/poros_girl/login")
            atlas["/poros_girl/newcomer_guide"] = route(RouteType.ACTIVITY, NewComerGuideActivity::class.java, "/poros_girl/newcomer_guide")
            atlas["/poros_girl/chat_room"] = route(RouteType.ACTIVITY, ChatRoomActivity::class.java, "/poros_girl/chat_room", mapOf("targetUserId" to STRING))
            atlas["/poros_girl/setting"] = route(RouteType.ACTIVITY, SettingActivity::class.java, "/poros_girl/setting")
            atlas["/poros_girl/user_info_edit"] = route(RouteType.ACTIVITY, EditUserInfoActivity::class.java, "/poros_girl/user_info_edit", mapOf("games" to PARCELABLE))
            atlas["/poros_girl/edit_name"] = route(RouteType.ACTIVITY, EditNameActivity::class.java, "/poros_girl/edit_name", mapOf("name" to STRING))
            atlas["/poros_girl/user_center"] = route(RouteType.ACTIVITY, UserCenterActivity::class.java, "/poros_girl/user_center", mapOf("USER_ID" to STRING, "USER_CENTER_SHOW_GUIDE" to BOOLEAN))
            atlas["/poros_girl/record_sound"] = route(RouteType.ACTIVITY, UserSoundRecordActivity::class.java, "/poros_girl/record_sound")
            atlas["/poros_girl/withdraw_history"] = route(RouteType.ACTIVITY, WithdrawHistoryActivity::class.java, "/poros_girl/withdraw_history")
            atlas["/poros_girl/webview"] = route(RouteType.ACTIVITY, WebViewActivity::class.java, "/poros_girl/webview", mapOf("TARGET_PATH" to STRING))
        }
    }

    private fun route(type: RouteType, cls: Class<*>, path: String, extras: Map<String, Int>? = null): RouteMeta =
        RouteMeta.build(type, cls, path, "poros_girl", extras, -1, Int.MIN_VALUE)
}

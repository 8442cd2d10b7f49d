/*
 * Keeps every endpoint as a mutable string property that is rebuilt from the base whenever baseUrl
 * is assigned. A property read later sees the new base, while a string copied earlier keeps the
 * old one. The init block assigns baseUrl, which runs the setter and so build, so every lateinit
 * property is set before ApiUrls is first used.
 */
package app.network.endpoints

/**
 * Every server address the app calls, built on one base address. The base comes from the setting
 * [BASE_URL_PROPERTY] (a system property; the server on this machine by default); tests and the
 * app start point it at the backend stand-in by setting [baseUrl].
 */
object ApiUrls {
    /**
     * Read once, in init; changing the system property later has no effect unless baseUrl is
     * assigned again.
     */
    const val BASE_URL_PROPERTY = "poros.api.base"
    const val DEFAULT_BASE_URL = "http://127.0.0.1:8080"

    /** Scheme, host and port (e.g. "http://127.0.0.1:34567"); setting it re-points every address. */
    @JvmStatic
    var baseUrl: String = DEFAULT_BASE_URL
        set(base) {
            field = base.trimEnd('/')
            build(field)
        }

    // account and start
    lateinit var loginUrl: String
    lateinit var LOGIN_STATUS: String
    lateinit var CONFIG: String
    lateinit var getConfigUrl: String
    lateinit var guideInfoUrl: String
    lateinit var guideFinishUrl: String
    lateinit var activeHeartbeatUrl: String
    lateinit var SET_GT_CID: String
    lateinit var UPDATE_URL: String

    // user and profile
    lateinit var updateInfoUrl: String
    lateinit var OTHER_USER_INFO_URL: String
    lateinit var userPhotosUrl: String
    lateinit var uploadToOssUrl: String
    lateinit var randomVoiceUrl: String
    lateinit var deletePhotoUrl: String
    lateinit var registerGenderUrl: String
    lateinit var registerAgeUrl: String
    lateinit var registerGameInfoUrl: String
    lateinit var gameInfoUrl: String
    lateinit var GAME_STATIC_INFO: String
    lateinit var BEAUTIFY_URL: String

    // tasks and withdrawal
    lateinit var taskListUrl: String
    lateinit var newWelfareUploadUrl: String
    lateinit var drawAwardUrl: String
    lateinit var BEHAVIOR_URL: String
    lateinit var withdrawInfoUrl: String
    lateinit var balanceRecordUrl: String
    lateinit var bindWechatUrl: String
    lateinit var extractCashUrl: String

    // messages
    lateinit var msgSessionListUrl: String
    lateinit var msgListUrl: String
    lateinit var ROOM_INFO: String
    lateinit var MSG_READ: String
    lateinit var AUDIO_MSG_READ: String

    // web pages (user agreement, privacy policy)
    lateinit var USER_AGREEMENT_URL: String
    lateinit var PRIVACY_POLICY_URL: String

    init {
        // The initializer on baseUrl stores its value without calling the setter, so this
        // assignment is what first runs build; an unset property falls back to DEFAULT_BASE_URL.
        baseUrl = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL
    }

    /**
     * Sets every endpoint from b, which the setter has already stripped of trailing slashes; each
     * path begins with "/".
     */
    private fun build(b: String) {
        loginUrl = "$b/user/login"
        LOGIN_STATUS = "$b/user/login_status"
        CONFIG = "$b/app/config"
        // Holds the same string as CONFIG, and both stay in step because they are set together
        // here.
        getConfigUrl = CONFIG
        guideInfoUrl = "$b/guide/info"
        guideFinishUrl = "$b/guide/finish"
        activeHeartbeatUrl = "$b/user/heartbeat"
        SET_GT_CID = "$b/push/set_cid"
        UPDATE_URL = "$b/appversion/app_update"

        updateInfoUrl = "$b/user/update_info"
        OTHER_USER_INFO_URL = "$b/user/other_info"
        userPhotosUrl = "$b/user/photos"
        uploadToOssUrl = "$b/file/upload"
        randomVoiceUrl = "$b/user/random_voice"
        deletePhotoUrl = "$b/user/photo_delete"
        registerGenderUrl = "$b/user/register_gender"
        registerAgeUrl = "$b/user/register_age"
        registerGameInfoUrl = "$b/user/register_game_info"
        gameInfoUrl = "$b/game/info"
        GAME_STATIC_INFO = "$b/game/static_info"
        BEAUTIFY_URL = "$b/image/beautify"

        taskListUrl = "$b/task/list"
        newWelfareUploadUrl = "$b/task/welfare_upload"
        drawAwardUrl = "$b/task/draw_award"
        BEHAVIOR_URL = "$b/task/behavior"
        withdrawInfoUrl = "$b/withdraw/info"
        balanceRecordUrl = "$b/withdraw/balance_record"
        bindWechatUrl = "$b/withdraw/bind_wechat"
        extractCashUrl = "$b/withdraw/extract_cash"

        msgSessionListUrl = "$b/msg/session_list"
        msgListUrl = "$b/msg/list"
        ROOM_INFO = "$b/msg/room_info"
        MSG_READ = "$b/msg/read"
        AUDIO_MSG_READ = "$b/msg/audio_read"

        // The package_name query sits after the "#" fragment, so the browser does not send it to
        // the server; only the page itself reads it.
        USER_AGREEMENT_URL = "$b/poros_h5/dev/index.html#/userAgreement?package_name=cp"
        PRIVACY_POLICY_URL = "$b/poros_h5/dev/index.html#/privacypolicy?package_name=cp"
    }
}

package com.lannevel.poros.girl

import app.common.util.KvCache
import com.tencent.mmkv.MMKV

/**
 * Robolectric builds this in place of PorosGirlApp (the "Test" prefix) for each test. Tests share
 * one process, where ARouter keeps its routes and started state in statics and KvCache its store:
 * they are reset so that each test's app starts as a fresh process would.
 */
class TestPorosGirlApp : PorosGirlApp() {
    override fun onCreate() {
        fun reset(cls: String, field: String, value: Any?) =
            Class.forName(cls).getDeclaredField(field).apply { isAccessible = true }.set(null, value)
        reset("com.alibaba.android.arouter.launcher._ARouter", "hasInit", false)
        reset("com.alibaba.android.arouter.launcher.ARouter", "hasInit", false)
        reset("com.alibaba.android.arouter.core.InterceptorServiceImpl", "interceptorHasInit", false)
        reset("app.wechat.WXUtils", "instance", null) // its WeChat handle holds the old app
        Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear")
            .apply { isAccessible = true }.invoke(null)
        // The previous app's heartbeat must not keep reporting into this one.
        app.common.util.TaskState.executor?.shutdownNow()
        // Nor its floating envelope (built on its pages) be reused here.
        app.common.util.RedEnvelopeRegistry.redEnvelopeViewRef = null
        app.common.util.RedEnvelopeRegistry.waitReplyDialogRef = null
        (app.common.util.FloatWindowManager::class.java.getDeclaredField("views").apply { isAccessible = true }
            .get(app.common.util.FloatWindowManager.instance) as MutableMap<*, *>).clear()
        // The chat's recorder (made with the old app) and player start unmade, as in a new process.
        app.chat.audio.AudioRecordManager.apply { recorder = null; recordDialog = null; recordCallback = null }
        app.chat.audio.AudioPlayerManager.apply { player = null; loudnessEnhancer = null }
        MMKV.initialize(this)
        KvCache.mmkv = MMKV.defaultMMKV()
        super.onCreate()
    }
}

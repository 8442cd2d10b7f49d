/*
 * Turns a BoxTracker report into one SLS post. Each entry of the report's "__logs__" array becomes
 * a Log holding that entry's keys with string values plus freshly collected device info, and all
 * of them are gathered into a single LogGroup. The group is posted asynchronously through
 * LogClientHolder.logClient, and SlsErrorListener passes the outcome back to the tracker's
 * callback.
 */
package app.analytics.sls

import app.analytics.LogClientHolder
import app.common.util.DeviceInfoCollector
import app.device.Logger
import boxtracker.core.Listener
import boxtracker.core.PendingEventStore
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.aliyun.sls.android.sdk.model.Log
import com.aliyun.sls.android.sdk.model.LogGroup
import com.aliyun.sls.android.sdk.request.PostLogRequest

class SlsReportListener(val owner: SlsLogger) : Listener {
    override fun onReport(data: JSONObject, callback: Listener.Callback) {
        with(owner) {
            // Refreshes the shared common parameters from the device on every report.
            PendingEventStore.commonParams = DeviceInfoCollector.collectDeviceInfo()
            Logger.print("box report data:$data")
            val logGroup = LogGroup("sls test", "")
            val logsJson = data.get("__logs__")
            // Accepts "__logs__" in any shape: a JSONArray is used as is, a list is copied into
            // one, a string is parsed, and anything else is converted. A result that is still not
            // a JSONArray makes the cast throw before the try block below.
            val logJsonArray = when (logsJson) {
                is JSONArray -> logsJson
                is List<*> -> JSONArray(logsJson.toMutableList())
                is String -> JSON.parseArray(logsJson)
                else -> JSON.toJSON(logsJson)
            } as JSONArray

            for (i in 0 until logJsonArray.size) {
                // Entries get the same treatment, so plain maps and JSON text become JSONObjects.
                val logJson = when (val json = logJsonArray[i]) {
                    is JSONObject -> json
                    is Map<*, *> -> JSONObject(json as MutableMap<String, Any>)
                    else -> JSON.toJSON(json)
                } as JSONObject
                //创建日志对象
                val logItem = Log()
                //设置日志Key-Value值
                for (key in logJson.keys) {
                    logItem.PutContent(key, logJson.getString(key))
                }
                //填充公共字段
                val commonParams = DeviceInfoCollector.collectDeviceInfo()
                // Device info is collected again for each entry and added after that entry's own
                // keys.
                for (commonParamKey in commonParams.keys) {
                    logItem.PutContent(commonParamKey, commonParams[commonParamKey])
                }
                logGroup.PutLog(logItem)
            }
            // Any exception while building or posting the request is printed, and that batch is
            // reported undelivered.
            try {
                val logRequest = PostLogRequest("k8s-log-example", "cupid-android", logGroup)
                LogClientHolder.logClient.asyncPostLog(logRequest, SlsErrorListener(callback))
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onComplete(false)
            }
        }
    }
}

/*
 * Receives callbacks from the push SDK's GTIntentService. A new client id is sent to the server
 * through the SET_GT_CID request. A transmitted message is acknowledged and cached in the app-wide
 * NotificationViewModel. If its JSON payload is a type 1 message for the user cached under
 * USER_INFO, it becomes a notification once the sender's avatar has loaded as a circular bitmap.
 * The remaining callbacks only log or do nothing.
 */
package com.lannevel.poros.girl.service

import android.content.Context
import app.analytics2.AnalyticsUtils
import app.analytics2.AnalyticsUtils.postPoros
import app.common.util.BitmapCallbackTarget
import app.common.util.KvCache
import app.device.Logger
import app.network.HttpClient
import app.json.JsonUtils
import app.network.endpoints.ApiUrls
import app.push.notify.NotificationPoster
import app.push.notify.NotificationViewModel
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.lannevel.poros.girl.PorosGirlApp
import com.lannevel.poros.girl.business.chat.ChatRoomActivity
import com.lannevel.poros.girl.entity.PlayloadInfo
import com.lannevel.poros.girl.entity.PorosUserInfo
import com.blankj.utilcode.util.ActivityUtils

class MessageIntentService: GTIntentService() {

    override fun onReceiveServicePid(context: Context, pid: Int) {

    }

    override fun onReceiveClientId(context: Context, cid: String) {
        Logger.printWithTag(TAG, "onReceiveClientId :$cid")
        // subscribe() starts the request, and its response is not read here.
        HttpClient.newRequest(ApiUrls.SET_GT_CID).addParam("cid", cid).postPoros().subscribe()
    }

    override fun onReceiveMessageData(context: Context, msg: GTTransmitMessage) {
        // Sends receipt feedback for this message's task and message ids before anything else is
        // done with it.
        PushManager.getInstance().sendFeedbackMessage(context, msg.taskId, msg.messageId, 90001)
        val notifyViewModel = PorosGirlApp.getInstance().getViewModel(NotificationViewModel::class.java)
        // The message is cached only when the top activity is not a ChatRoomActivity.
        if (ActivityUtils.getTopActivity() !is ChatRoomActivity) {
            notifyViewModel.cache.postValue(msg)
        }
        msg.payload?.let {
            // Payload bytes are decoded as UTF-8, Kotlin's default for String(ByteArray), and
            // parsed into PlayloadInfo.
            val payloadInfo = JsonUtils.fromJson(String(it), PlayloadInfo::class.java)
            val toUserId = payloadInfo.to_user_id
            val user = KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)
            // Falls back to an empty id when no user is cached.
            val userId = user?.user_id ?: ""
            // Posts only for type 1 messages addressed to the cached user, and not while the top
            // activity is a ChatRoomActivity.
            if (toUserId == userId && !(ActivityUtils.getTopActivity() is ChatRoomActivity) && payloadInfo.type == 1) {
                // avatar_url must be non-null here, or the !! throws. The bitmap loads
                // asynchronously and reaches NotificationPoster through BitmapCallbackTarget,
                // which posts using the same view model and payload.
                val request = AnalyticsUtils.requestsForContext(PorosGirlApp.getInstance())
                    .asBitmap()
                    .load(payloadInfo.avatar_url!!)
                    .circleCrop()
                request.into(
                    BitmapCallbackTarget(NotificationPoster(notifyViewModel, payloadInfo))
                )
            }
        }
    }

    override fun onReceiveOnlineState(context: Context, online: Boolean) {
        Logger.printWithTag(TAG, "onReceiveOnlineState")
    }

    override fun onReceiveCommandResult(context: Context, gtCmdMessage: GTCmdMessage) {
        Logger.printWithTag(TAG, "onReceiveCommandResult")
    }

    override fun onNotificationMessageArrived(context: Context, message: GTNotificationMessage) {
    }

    override fun onNotificationMessageClicked(context: Context, message: GTNotificationMessage) {
    }

    companion object {
        private const val TAG = "MessageIntentService"
    }
}

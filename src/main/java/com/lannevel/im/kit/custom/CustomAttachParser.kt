/*
 * Turns the JSON of a received custom IM message into a typed attachment, and its companion builds
 * the JSON envelope those attachments send. parse reads the action key, but uses KEY_TYPE instead
 * when the action is empty or is VOICE_CHANNEL_ACTION. It then picks a subclass by that name and
 * fills it from the KEY_DATA object. An unknown name or any parse exception yields a fallback
 * attachment that echoes the original JSON unchanged.
 */
package com.lannevel.im.kit.custom

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser

class CustomAttachParser :MsgAttachmentParser{
    override fun parse(json: String): MsgAttachment {
        var attachment: CustomAttachment? = null
        try {
            val jsonObject = JSONObject.parseObject(json)
            var action: String? = jsonObject.getString(KEY_ACTION)
            // Without a specific action (or for voice channel messages) the type key decides
            if(TextUtils.isEmpty(action)||"VOICE_CHANNEL_ACTION" == action){
                // P2pActionAttachment sends action VOICE_CHANNEL_ACTION with KEY_TYPE P2P_ACTION,
                // so this step routes it to the P2P_ACTION branch.
                action = jsonObject.getString(KEY_TYPE)
            }
            if (action != null) {
                when (action) {
                    "P2P_ACTION" -> {
                        attachment = P2pActionAttachment()
                        // fromJson skips a null KEY_DATA object, which leaves the attachment with
                        // its default fields.
                        attachment.fromJson(jsonObject.getJSONObject(KEY_DATA))
                    }
                    "RICH_TEXT" -> {
                        attachment = RichMicAttachment(action)
                        // When KEY_DATA is absent, null is passed here. The call throws, the
                        // exception is caught below, and the result is the fallback attachment.
                        val data = jsonObject.getJSONObject(KEY_DATA)
                        attachment.parseData(data)
                    }
                    "CUPID_FORBID_IM" -> {
                        attachment = ChatUploadPicAttachment(action)
                        val data = jsonObject.getJSONObject(KEY_DATA)
                        attachment.parseData(data)
                    }
                    "BALANCE_CHANGE" -> {
                        attachment = BalanceChangeAttachment(action)
                        val data = jsonObject.getJSONObject(KEY_DATA)
                        attachment.parseData(data)
                    }
                    "SEND_CUPID" -> {
                        attachment = SendCupidAttachment(action)
                        val data = jsonObject.getJSONObject(KEY_DATA)
                        attachment.parseData(data)
                    }
                    "GUIDE_WITHDRAW_POP" -> {
                        attachment = GuideWithdrawAttachment(action)
                        val data = jsonObject.getJSONObject(KEY_DATA)
                        attachment.parseData(data)
                    }
                    else -> {
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Unknown or unparsable payloads become an attachment whose toJson returns the raw input
        // string, so the message still survives a round trip.
        return attachment ?: object : MsgAttachment {
            override fun toJson(send: Boolean): String? = json
        }
    }

    companion object {
        const val KEY_ACTION = "action"
        const val KEY_TYPE = "KEY_TYPE"
        const val KEY_DATA = "KEY_DATA"
        /**
         * CustomAttachment passes its action as the type here, so the action name ends up under
         * KEY_TYPE. parse still finds it because no action key is written and it falls back to
         * KEY_TYPE.
         */
        fun packData(type: String?, data: JSONObject?): String {
            val json = JSONObject()
            json.put(KEY_TYPE, type)
            if (data != null) {
                json.put(KEY_DATA, data)
            }
            return json.toJSONString()
        }

        /**
         * Writes both the action and the type, as attachments constructed with a type require.
         */
        fun packData(action: String?, type: String?, data: JSONObject?): String {
            val json = JSONObject()
            json.put(KEY_TYPE, type)
            json.put(KEY_ACTION, action)
            if (data != null) {
                json.put(KEY_DATA, data)
            }
            return json.toJSONString()
        }
    }

}

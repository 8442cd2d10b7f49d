/*
 * Base class for custom IM attachments. Subclasses fill and read their KEY_DATA body through
 * packData and parseData, and toJson wraps that body in a CustomAttachParser envelope.
 */
package com.lannevel.im.kit.custom

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment

abstract class CustomAttachment : MsgAttachment {
    var msg = ""
    private var action: String? = null
    private var type: String? = null
    constructor(action: String) {
        this.action = action
    }


    constructor(action: String,type:String?) {
        this.action = action
        this.type = type
    }

    fun fromJson(json: JSONObject?) {
        if (json != null) {
            parseData(json)
        }
    }

    override fun toJson(send: Boolean): String? {
        // When a type is set, as in P2pActionAttachment, both keys are written. Otherwise the
        // action is written under KEY_TYPE.
        return if(!TextUtils.isEmpty(type)){
            CustomAttachParser.packData(action, type,packData())
        }else{
            CustomAttachParser.packData(action, packData())
        }

    }

    abstract fun packData(): JSONObject
    abstract fun parseData(data: JSONObject)
}

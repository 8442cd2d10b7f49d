/*
 * Custom attachment whose body is only the inherited msg text, stored under the "msg" key. An
 * absent key leaves msg unchanged.
 */
package com.lannevel.im.kit.custom

import com.alibaba.fastjson.JSONObject

class ChatUploadPicAttachment(action: String) : CustomAttachment(action) {
    private val MSG = "msg"
    override fun parseData(data: JSONObject) {
        if (data.containsKey(MSG)) msg = data.getString(MSG)
    }

    override fun packData(): JSONObject {
        val data = JSONObject()
        data.put(MSG, msg)
        return data
    }
}

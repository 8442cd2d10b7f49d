/*
 * Custom attachment whose body is the inherited msg under the "msg" key. Unlike its siblings, it
 * reads the key without first checking that it exists.
 */
package com.lannevel.im.kit.custom

import com.alibaba.fastjson.JSONObject

class RichMicAttachment(action: String) : CustomAttachment(action) {
    private val KEY_MSG = "msg"

    override fun parseData(data: JSONObject) {
        msg = data.getString(KEY_MSG)
    }

    override fun packData(): JSONObject {
        val data = JSONObject()
        data.put(KEY_MSG, msg)
        return data
    }
}

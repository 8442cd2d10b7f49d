/*
 * Custom attachment that carries a balance string (default "0.0") plus the inherited msg. Each
 * field is read only when its key is present, and both are always written back.
 */
package com.lannevel.im.kit.custom

import com.alibaba.fastjson.JSONObject

class GuideWithdrawAttachment(action: String) : CustomAttachment(action) {
    var balance = "0.0"

    override fun parseData(data: JSONObject) {
        if (data.containsKey("balance")) balance = data.getString("balance")
        if (data.containsKey("msg")) msg = data.getString("msg")
    }

    override fun packData(): JSONObject {
        val data = JSONObject()
        data.put("balance", balance)
        data.put("msg", msg)
        return data
    }
}

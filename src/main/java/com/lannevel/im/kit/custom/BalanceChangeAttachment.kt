/*
 * Custom IM attachment that carries a balance string, which defaults to "0.0" and is read from and
 * written to the "balance" key.
 */
package com.lannevel.im.kit.custom

import com.alibaba.fastjson.JSONObject

class BalanceChangeAttachment(action: String) : CustomAttachment(action) {
    var balance = "0.0"
    override fun parseData(data: JSONObject) {
        // When the key is absent, the previous value is kept rather than cleared.
        if (data.containsKey("balance")) balance = data.getString("balance")
    }

    override fun packData(): JSONObject {
        val data = JSONObject()
        data.put("balance", balance)
        return data
    }
}

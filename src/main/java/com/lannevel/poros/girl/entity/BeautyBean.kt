/*
 * Holds a request id, the time the request took, and a raw result string.
 */
package com.lannevel.poros.girl.entity

data class BeautyBean(
    var request_id: String?,
    /**请求运行时间*/
    var time_used: Int?,
    var result: String?
)

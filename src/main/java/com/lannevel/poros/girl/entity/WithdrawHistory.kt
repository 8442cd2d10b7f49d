/*
 * Carries a nullable list of withdrawal records, each with status text, code and time stamp.
 */
package com.lannevel.poros.girl.entity

class WithdrawHistory : BaseBean(){
    var user_balance_record_list: List<HistoryItem>? = null

    inner class HistoryItem{
        var status_desc: String? = null
        var withdraw_status = 0
        var withdraw_desc: String? = null
        var time_stamp: String? = null
    }
}

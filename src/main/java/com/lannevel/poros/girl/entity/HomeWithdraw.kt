/*
 * Models home withdrawal data: the balance, a small-cash flag, an optional attention notice with
 * title and tips, and a nullable list of withdraw options, each with its own cash amount, status,
 * eligibility and tips.
 */
package com.lannevel.poros.girl.entity

class HomeWithdraw : BaseBean() {
    var attention: Attention? = null
    var withdraw_info_list: List<WithDrawInfo>? = null
    var balance: Float = 0f
    var can_witdraw_small_cash: Boolean = false


    class WithDrawInfo {
        var can_withdraw: Boolean = false
        var message: String? = null
        var new_user_task: Boolean = false
        var tips: List<String>? = null
        var title: String? = null
        var withdraw_status: Int = 0
        var cash:String = ""
        var cash_str:String = ""
    }

    class Attention {
        var tips: List<String>? = null
        var title: String? = null
    }
}

/*
 * Carries the balance as a String on top of BaseBean's code and msg.
 */
package com.lannevel.poros.girl.entity

data class BalanceInfo(
    /** 余额*/
    var balance: String
):BaseBean()

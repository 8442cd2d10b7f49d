/*
 * Groups user, game and voice data with two block flags that default to false.
 */
package com.lannevel.poros.girl.entity

data class UserCenterInfo(
    var game_info: StaticGameInfo,
    var is_block: Boolean = false,
    var show_block_btn: Boolean = false,
    var user_info: UserInfo,
    var voice_info: AudioBean
) : BaseBean()

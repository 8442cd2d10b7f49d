/*
 * Holds the peer's profile, friend and block flags, online status, IM token and message templates
 * for a chat room. It inherits BaseBean's writeToParcel, which writes only code and msg, so none
 * of these fields survive parceling.
 */
package com.lannevel.poros.girl.entity

class ChatRoomInfo : BaseBean() {
    /** 用户头像的 URL 地址*/
    var avatar_url: String? = null

    var is_friend = false

    /**
     * The two block flags cover both directions: this user blocking the peer, and the peer
     * blocking this user.
     */
    var is_block_other = false
    var is_block_by_other = false

    var male_newest_msg_tip: String? = null

    var female_newest_msg_tip: String? = null

    /** 用户昵称*/
    var nick_name: String = ""

    /** 用户状态文案*/
    var status_str: String = ""

    /** IM 服务器的时间戳*/
    var server_timestamp: Long = 0

    // 与对方的共同游戏字符串
    var common_games_str: String? = null

    // 与对方的共同游戏提示：“你们都爱玩:”
    var common_game_hint: String = "你们都爱玩："

    var is_online = false

    // 消息发送是否被封禁
    var is_forbid_im_send = false

    // IM房间Token
    var im_video_token: String? = null

    // 快捷短信列表
    var msg_templates: Array<String>? = null
}

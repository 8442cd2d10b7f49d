/*
 * Holds the fields of one message payload, where type selects the kind of message from the codes
 * in the companion object. Every kind shares this one flat class, and nothing here ties a field to
 * a type, so readers decide which fields matter for each code. Nullable strings default to null,
 * flags to false and counts to zero.
 */
package com.lannevel.poros.girl.entity

class PlayloadInfo {
    var type = 0
    var to_user_id: String? = null
    var coin: String? = null
    var isIs_friend = false
    var isShow_buy_dialog = false
    var isTeam_notice = false
    var source: String? = null

    var txt: String? = null

    var msg_content: String? = null
    var msg_id: String? = null
    var msg_notify_title: String? = null
    var msg_title: String? = null

    var desc: String? = null
    var c_toast: String? = null
    var avatar_url: String? = null
    var keep_float_window: String? = null
    // stored in seconds, returned in milliseconds
    var end_timestamp: Long = 0
        get() = field * 1000
    var isShow_recharge = false //显示充值页？

    /**
     * Being inner, a Details can only be created from a PlayloadInfo instance and keeps a
     * reference to it; it groups title, price, price_ori and text.
     */
    inner class Details {
        var title: String? = null
        var price: String? = null
        var price_ori: String? = null
        var text: String? = null
    }

    var details: Details? = null

    var anchor_nick_name: String? = null
    var anchor_avatar_url: String? = null
    var room_id: String? = null
    var remain_cnt = 0
    var invite_id: String? = null

    var age: String? = null
    var account: String? = null
    var nick_name: String? = null
    var group_id: String? = null
    var team_id: String? = null
    var game: String? = null
    var voice_url: String? = null

    /**
     * Codes for type are not contiguous: 1 to 11, then 21, then 106 to 110, so any other value
     * matches none of these constants.
     */
    companion object {
        const val P2P = 1 //点对点消息

        const val ORDER = 2 //委托单

        const val P2P_TEAM = 3 //群点对点

        const val PRIZE = 4 //抽奖

        const val OFFLINE_LEADER_NOTIFY = 5 //申请离线，队长通知

        const val GUILD_NEW_MEMBER = 6

        const val CHAT_ROOM_AT = 7 //组群@消息

        const val P2P_NO_OFFLINE = 8

        const val MASTER_APPRENTICE_TEAM = 9 //师徒组队邀请

        const val CP_TEAM_INVITE = 10

        const val NEW_USER_INVITE = 11 //新人邀请

        const val CHAT_ROOM_MSG = 21 //组群消息

        const val CP_MATCHING_ROOM = 106 //CP匹配房

        const val VOICE_MATCH_INVITE_TEAM = 107

        const val VOICE_MATCH_INVITE_REFUSE = 108 //邀请拒绝

        const val VOICE_MATCH_INVITE_AGREE = 109 //邀请同意

        const val VOICE_MATCH_INVITE_TIMEDOUT = 110 //邀请超时

    }
}

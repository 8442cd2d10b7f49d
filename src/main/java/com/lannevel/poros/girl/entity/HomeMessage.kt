/*
 * Models the home message list: a nullable list of sessions and the overall unread count. Each
 * MessageItem describes one session, covering the peer's profile and online status, the newest
 * message, its unread count and pin priority.
 */
package com.lannevel.poros.girl.entity

class HomeMessage : BaseBean() {
    var session_list: List<MessageItem>? = null
    var unread_msg_cnt: Long = 0


    class MessageItem {
        var avatar_url: String? = null
        var cupid_msg_red: Boolean = false
        var earliest_msg_id: String? = null
        var game: String? = null
        var game_zone: String? = null
        var has_unreply_msg: Boolean = false
        var internal_role: String? = null
        var is_friend: Boolean = false
        var is_official: Boolean = false
        var is_online: Boolean = false
        var newest_msg_body: String? = null
        var newest_msg_id: String? = null
        var newest_msg_time: Long = 0
        var nick_name: String? = null
        var pin_priority: Int = 0
        var show_msg_icon: Boolean = false
        var unread_msg_cnt: Int = 0
        var user_role: Int = 0
        /**
         * Non-null defaults keep these IDs usable when no value is assigned.
         */
        var newest_msg_user_id: String = "0"
        var user_id: String = ""
    }
}

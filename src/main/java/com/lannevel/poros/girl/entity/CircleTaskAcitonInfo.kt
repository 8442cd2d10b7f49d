/*
 * Carries circle-task state: wait and total time, chatroom access, an optional message and dialog
 * flags.
 */
package com.lannevel.poros.girl.entity

data class CircleTaskAcitonInfo(
    var need_wait_time: Int,//需要等待的时间
    var show_circle_task: Boolean = false,
    var total_time: Int,
    var can_enter_chatroom: Boolean,
    var message: String?,
    var show_message: Boolean,
    var male_user_id: String,
    var show_unreply_dialog: Boolean
) : BaseBean()

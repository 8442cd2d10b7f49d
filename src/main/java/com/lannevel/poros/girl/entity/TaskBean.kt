/*
 * Describes one task, and through sub_tasks holds child tasks of the same type, so tasks can nest
 * to any depth.
 */
package com.lannevel.poros.girl.entity

/**
 * Every field has a default, so the class can be built with no arguments. sub_tasks starts empty,
 * not null.
 */
data class TaskBean(
    var task_id: Int = 0,
    var desc: String? = null,           //任务描述
    var max_award_point: Int = 0,  //任务最大积分
    var name: String? = null,          //任务名
    var status: Int = 0,                //任务状态
    var sub_tasks: ArrayList<TaskBean> = arrayListOf(),
    var task_result: String? = null,      //任务结果
    var score: Int = 0,                     //任务分数
    var pos: Int = 0,                     //任务子项列表点击的position
    var award_point: Int = 0,           //任务积分
    var isUpload: Boolean = false,      //是否已完成任务上传
    var mineType: String = ""           //上传文件类型
)

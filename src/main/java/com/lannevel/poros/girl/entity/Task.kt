package com.lannevel.poros.girl.entity

/**
 * @Description 任务接口
 *
 */

data class Task(var task_list: ArrayList<TaskBean>?) : BaseBean()

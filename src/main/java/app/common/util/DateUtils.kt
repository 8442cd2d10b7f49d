/*
 * Date helpers that read fields through Calendar.getInstance(), so results follow the default time
 * zone and locale week rules.
 */
package app.common.util

import java.util.Calendar
import java.util.Date

/**
 * 获取星期
 */
fun getWeekdayName(date: Date?): String {
    val days = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
    val cal = Calendar.getInstance()
    cal.time = date
    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array.
    return days[cal.get(Calendar.DAY_OF_WEEK) - 1]
}

/**
 * 判断两个日期是否在同一周
 */
fun isSameWeek(firstDate: Date?, secondDate: Date?): Boolean {
    val first = Calendar.getInstance()
    val second = Calendar.getInstance()
    first.time = firstDate
    second.time = secondDate
    val subYear = first.get(Calendar.YEAR) - second.get(Calendar.YEAR)
    if (subYear == 0) {
        // 如果 subYear 为 0 说明是同一年
        if (first.get(Calendar.WEEK_OF_YEAR) == second.get(Calendar.WEEK_OF_YEAR))
            return true
    } else if (1 == subYear && Calendar.DECEMBER == second.get(Calendar.MONTH)) {
        // 如果 subYear 为 1 说明 first 比 second 大 1 年,且second 是12月份
        if (first.get(Calendar.WEEK_OF_YEAR) == second.get(Calendar.WEEK_OF_YEAR))
            return true
    } else if (-1 == subYear && Calendar.DECEMBER == first.get(Calendar.MONTH)) {
        if (first.get(Calendar.WEEK_OF_YEAR) == second.get(Calendar.WEEK_OF_YEAR))
            return true
    }
    return false
}

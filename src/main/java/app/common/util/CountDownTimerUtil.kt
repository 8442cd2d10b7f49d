package app.common.util

import java.lang.ref.SoftReference
import java.util.Timer
import java.util.TimerTask

/**
 * The one recording timer: a [Timer] running [CountDownTimerTask] once a second, which calls the
 * current [callback] (the record dialog's time label) with the seconds since it started.
 */
object CountDownTimerUtil {
    var timer: Timer? = null
    var timerTask: TimerTask? = null
    var callback: SoftReference<(Int) -> Unit>? = null
}

/** Counts the seconds since it was scheduled and hands each count to the current callback. */
class CountDownTimerTask : TimerTask() {
    private var seconds = 0

    override fun run() {
        CountDownTimerUtil.callback?.get()?.invoke(seconds++)
    }
}

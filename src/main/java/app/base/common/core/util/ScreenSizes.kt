package app.base.common.core.util

import android.content.Context

/** Width of the app's screen area, px. */
fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

/** Height of the app's screen area (without the bars the system keeps for itself), px. */
fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

/** Height of the status bar, px (0 when the system names none). */
fun getStatusBarHeight(context: Context): Int {
    val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
}

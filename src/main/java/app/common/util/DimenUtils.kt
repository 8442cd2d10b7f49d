package app.common.util

import android.content.res.Resources

object DimenUtils {
    /** Density-independent pixels to whole pixels, rounded: 10dp at density 2.75 gives 28. */
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

package app.base.support.component

import android.view.LayoutInflater
import android.view.View

/**
 * A view shown by a guide next to the view it points at: on which side of it ([getAnchor]),
 * aligned how along that side ([getFitPosition]) and shifted by the offsets (px).
 */
interface Component {
    fun getView(inflater: LayoutInflater): View
    fun getAnchor(): Int
    fun getFitPosition(): Int
    fun getXOffset(): Int
    fun getYOffset(): Int

    companion object {
        const val ANCHOR_LEFT = 1
        const val ANCHOR_TOP = 2
        const val ANCHOR_RIGHT = 3
        const val ANCHOR_BOTTOM = 4
        const val FIT_START = 16
        const val FIT_END = 32
        const val FIT_CENTER = 48
    }
}

package app.guide

import android.view.View

/**
 * How a guide bubble shows: its target ([anchor]), the dimming mask and the cut-out around the
 * target, the components' width limit, and what dismisses it.
 */
class BubbleConfig {
    /** The view the bubble points at. */
    var anchor: View? = null
    /** Whether the back key dismisses the bubble. */
    var cancelable = true
    /** Widest a component may be, in dp (0: no limit). */
    var maxWidth = 0
    /** Whether any touch dismisses the bubble. */
    var dismissOnTouch = false
    /** Whether a touch outside the target dismisses the bubble (a touch on the target always does). */
    var dismissOnTouchOutside = false
    /** Whether show() waits until the target has been laid out. */
    var autoShow = true
    /** Space kept around the target, px. */
    var offset = 0
    /** Whether the target shows through the mask. */
    var highlightTarget = true
    /** Shape of the cut-out: 0 rounded rectangle, 1 oval. */
    var holeShape = 0
    /** Corner radius of the rounded cut-out, px. */
    var holeCornerRadius = 0
    /** Alpha of the mask, 0..255. */
    var maskAlpha = 0x99
}

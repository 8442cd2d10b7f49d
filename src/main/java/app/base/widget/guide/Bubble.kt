package app.base.widget.guide

import android.app.Activity
import android.graphics.RectF
import android.view.KeyEvent
import android.view.ViewGroup
import app.base.support.component.Component
import app.base.support.component.ComponentLayout
import app.guide.BubbleConfig

/**
 * A guide bubble: a layer over the page (or over [anchor], when set) that dims everything but
 * the target and places the components next to it, until a touch or the back key dismisses it.
 */
class Bubble {
    var config = BubbleConfig()
    var components: Array<Component> = emptyArray()
    var listener: BubbleBuilder.BubbleListener? = null
    /** The view group the layer goes into; the page's content frame when null. */
    var anchor: ViewGroup? = null

    private var layer: ComponentLayout? = null

    fun show(activity: Activity) {
        if (layer != null) return
        val target = config.anchor
        if (config.autoShow && target != null && target.width == 0 && target.height == 0 && !target.isLaidOut) {
            target.post { show(activity) }
            return
        }
        val parent = anchor ?: activity.findViewById<ViewGroup>(android.R.id.content)!!
        val layout = ComponentLayout(activity)
        layout.highlightTarget = config.highlightTarget
        layout.maskAlpha = config.maskAlpha
        layout.ovalHole = config.holeShape == 1
        layout.holeCornerRadius = config.holeCornerRadius.toFloat()
        if (config.maxWidth > 0) {
            layout.maxChildWidth = (config.maxWidth * activity.resources.displayMetrics.density + 0.5f).toInt()
        }
        if (target != null) {
            val t = IntArray(2)
            val p = IntArray(2)
            target.getLocationOnScreen(t)
            parent.getLocationOnScreen(p)
            val left = (t[0] - p[0] - config.offset).toFloat()
            val top = (t[1] - p[1] - config.offset).toFloat()
            layout.target = RectF(left, top, left + target.width + 2 * config.offset, top + target.height + 2 * config.offset)
        }
        components.forEach { layout.addComponent(it) }
        layout.onTouched = { onTarget ->
            if (onTarget || config.dismissOnTouch || config.dismissOnTouchOutside) dismiss()
        }
        layout.isFocusableInTouchMode = true
        layout.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && config.cancelable) {
                dismiss()
                true
            } else keyCode == KeyEvent.KEYCODE_BACK
        }
        parent.addView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        layout.requestFocus()
        layer = layout
        listener?.onShown()
    }

    /** Removes the layer; does nothing when not shown. */
    fun dismiss() {
        val layout = layer ?: return
        layer = null
        (layout.parent as? ViewGroup)?.removeView(layout)
        listener?.onDismiss()
    }
}

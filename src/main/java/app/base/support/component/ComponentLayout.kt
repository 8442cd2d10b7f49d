/*
 * Draws a dimmed full-screen mask with a hole over the target rectangle and positions each
 * component view beside that rectangle. addComponent copies a Component's anchor, alignment and
 * offsets into its layout params. onMeasure caps each child at maxChildWidth or the layer width.
 * onLayout places the child against target, or against the whole layer when target is null. onDraw
 * paints the mask and clears the hole. Every touch is consumed, and on lift onTouched reports
 * whether it landed on the target.
 */
package app.base.support.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The full-screen layer of a shown guide bubble: a dimming mask with the target cut out, and the
 * components laid out around the target.
 */
@SuppressLint("ViewConstructor")
class ComponentLayout(context: Context) : FrameLayout(context) {

    /** Layout params of a component view (its size; the layer positions it). */
    class LayoutParams(width: Int, height: Int) : FrameLayout.LayoutParams(width, height) {
        /**
         * 5 matches none of the ANCHOR_ constants, so an unset anchor centres the child on the
         * target in both directions.
         */
        internal var anchor = 5
        internal var fitPosition = Component.FIT_CENTER
        internal var xOffset = 0
        internal var yOffset = 0
    }

    /** The target's bounds in this layer's coordinates, padded; null when there is no target. */
    var target: RectF? = null
    var highlightTarget = true
    var maskAlpha = 0x99
    var holeCornerRadius = 0f
    var ovalHole = false
    var maxChildWidth = 0

    /** Called with whether the touch fell on the target. */
    var onTouched: ((Boolean) -> Unit)? = null

    private val maskPaint = Paint()
    private val holePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    init {
        // ViewGroups skip onDraw by default; without this neither mask nor hole would be drawn.
        setWillNotDraw(false)
        // A software layer gives the view its own bitmap, so the CLEAR paint leaves transparent
        // pixels there instead of wiping what lies under the view.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun addComponent(component: Component) {
        val view = component.getView(android.view.LayoutInflater.from(context))
        val lp = (view.layoutParams as? LayoutParams)
            ?: LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                // Width and height from a view's other params are kept; with no params the child
                // wraps its content.
                view.layoutParams?.let { old -> it.width = old.width; it.height = old.height }
            }
        lp.anchor = component.getAnchor()
        lp.fitPosition = component.getFitPosition()
        lp.xOffset = component.getXOffset()
        lp.yOffset = component.getYOffset()
        addView(view, lp)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams
            // Example: maxChildWidth 300 in a 1080 px layer measures a 500 px wide child at
            // exactly 300 and a wrap_content child at most 300.
            val limit = if (maxChildWidth > 0) maxChildWidth else measuredWidth
            val ws = when {
                lp.width >= 0 -> MeasureSpec.makeMeasureSpec(minOf(lp.width, limit), MeasureSpec.EXACTLY)
                else -> MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST)
            }
            val hs = if (lp.height >= 0) MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
            else MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.AT_MOST)
            child.measure(ws, hs)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // With no target the whole layer stands in, so anchored children land outside its edges
        // and only an unset anchor centres them inside.
        val t = target ?: RectF(0f, 0f, width.toFloat(), height.toFloat())
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams as? LayoutParams ?: LayoutParams(child.measuredWidth, child.measuredHeight)
            val w = child.measuredWidth
            val h = child.measuredHeight
            // Along the side: start-aligned, end-aligned or centred on the target.
            fun along(start: Float, end: Float, size: Int): Float = when (lp.fitPosition) {
                Component.FIT_START -> start
                Component.FIT_END -> end - size
                else -> (start + end - size) / 2
            }
            // Example: ANCHOR_BOTTOM with FIT_CENTER, target left 100 and right 300, and a child
            // 120 wide give x = (100 + 300 - 120) / 2 = 140 and y = target.bottom, before offsets.
            val (x, y) = when (lp.anchor) {
                Component.ANCHOR_LEFT -> Pair(t.left - w, along(t.top, t.bottom, h))
                Component.ANCHOR_TOP -> Pair(along(t.left, t.right, w), t.top - h)
                Component.ANCHOR_RIGHT -> Pair(t.right, along(t.top, t.bottom, h))
                Component.ANCHOR_BOTTOM -> Pair(along(t.left, t.right, w), t.bottom)
                else -> Pair(along(t.left, t.right, w), along(t.top, t.bottom, h))
            }
            val cx = (x + lp.xOffset).toInt()
            val cy = (y + lp.yOffset).toInt()
            child.layout(cx, cy, cx + w, cy + h)
        }
    }

    override fun onDraw(canvas: Canvas) {
        maskPaint.color = Color.argb(maskAlpha, 0, 0, 0)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
        val t = target
        if (highlightTarget && t != null) {
            // With highlightTarget false the target stays under the mask, yet touches are still
            // tested against it.
            if (ovalHole) canvas.drawOval(t, holePaint)
            else canvas.drawRoundRect(t, holeCornerRadius, holeCornerRadius, holePaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            onTouched?.invoke(target?.contains(event.x, event.y) == true)
        }
        // Returning true claims every gesture, so nothing beneath the layer gets touches while it
        // is shown.
        return true
    }
}

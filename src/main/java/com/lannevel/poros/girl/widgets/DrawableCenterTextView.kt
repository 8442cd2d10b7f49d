/*
 * Draws a text view whose left compound drawable and its text are centred together as one block.
 * It does this by shifting the canvas right before the normal text view drawing runs.
 */
package com.lannevel.poros.girl.widgets

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class DrawableCenterTextView : AppCompatTextView {


    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(
        context!!, attrs
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    )

    override fun onDraw(canvas: Canvas) {

        val drawables = compoundDrawables
        if (drawables != null) {
            val drawableLeft = drawables[0]
            if (drawableLeft != null) {
                val text = text.toString()
                val textWidth = paint.measureText(text)
                val drawablePadding = compoundDrawablePadding
                val drawableWidth = drawableLeft.intrinsicWidth
                val bodyWidth = textWidth + drawableWidth + drawablePadding
                // Shifts by half the unused width. For example, width 300, text 100, drawable 24
                // and padding 8 give a body of 132 and a shift of 84 px. With no left drawable
                // nothing is shifted.
                canvas.translate((width - bodyWidth) / 2, 0f)
            }
        }
        super.onDraw(canvas)
    }

}

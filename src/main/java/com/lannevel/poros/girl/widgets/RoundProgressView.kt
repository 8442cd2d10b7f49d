/*
 * Draws a track ring with a progress arc over it. The two setters only store a value and request a
 * redraw, and onDraw works out the arc from both values each time.
 */
package com.lannevel.poros.girl.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.common.util.DimenUtils

/**
 * A ring that fills clockwise from the top as progress goes from 0 to the maximum (the red
 * envelope's countdown).
 */
class RoundProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private var maxProgress = 100
    private var progress = 0

    /**
     * Both paints stroke at this width. onDraw insets the oval by half of it so the stroke stays
     * inside the view.
     */
    private val ringWidth = DimenUtils.dp2px(4f).toFloat()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
        color = Color.parseColor("#33FFFFFF")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#FFDF4B")
    }
    private val oval = RectF()

    fun setMaxProgress(max: Int) {
        maxProgress = max
        invalidate()
    }

    fun setProgress(value: Int) {
        progress = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val half = ringWidth / 2
        oval.set(half, half, width - half, height - half)
        canvas.drawOval(oval, trackPaint)
        // A maximum of zero or less draws only the track and never divides by zero.
        if (maxProgress > 0) {
            // Progress is clamped into 0..max. For example, 30 of 120 gives 360*30/120 = 90
            // degrees, a quarter ring drawn clockwise from -90, the top.
            val sweep = 360f * progress.coerceIn(0, maxProgress) / maxProgress
            canvas.drawArc(oval, -90f, sweep, false, progressPaint)
        }
    }
}

package app.base.widget.guide

import android.view.View
import app.base.support.component.Component
import app.guide.BubbleConfig

/** Builds a [Bubble]: one build per builder. */
class BubbleBuilder {

    /** Told when the bubble has shown and when it is gone. */
    interface BubbleListener {
        fun onShown()
        fun onDismiss()
    }

    val config = BubbleConfig()
    var built = false
        private set
    private val components = ArrayList<Component>()
    private var listener: BubbleListener? = null

    fun setTargetView(view: View): BubbleBuilder = apply { check(); config.anchor = view }

    /** The mask's alpha, 0..255. */
    fun setMaskAlpha(alpha: Int): BubbleBuilder = apply { check(); config.maskAlpha = alpha }

    fun setCancelable(cancelable: Boolean): BubbleBuilder = apply { check(); config.cancelable = cancelable }

    /** Space kept around the target, px. */
    fun setSpacing(px: Int): BubbleBuilder = apply { check(); config.offset = px }

    /** Corner radius of the cut-out around the target, px. */
    fun setHoleCornerRadius(px: Int): BubbleBuilder = apply { check(); config.holeCornerRadius = px }

    fun setListener(listener: BubbleListener): BubbleBuilder = apply { check(); this.listener = listener }

    fun addComponent(component: Component): BubbleBuilder = apply { check(); components.add(component) }

    fun build(): Bubble {
        check()
        built = true
        return Bubble().also {
            it.config = config
            it.components = components.toTypedArray()
            it.listener = listener
        }
    }

    private fun check() {
        if (built) throw BubbleException("Already created. rebuild a new one.")
    }
}

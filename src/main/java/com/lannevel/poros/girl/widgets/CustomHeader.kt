package com.lannevel.poros.girl.widgets

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.databinding.CommonHeaderBinding

/**
 * The page header (common_header): a back arrow, a centred title and an end text that is hidden
 * until [showEndTv]. The arrow goes back from the hosting activity unless a caller sets its own
 * listener on `binding.ivLeft`. The title can be given in XML with `app:headerTitle`.
 */
class CustomHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: CommonHeaderBinding = CommonHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomHeader)
        setTitle(a.getString(R.styleable.CustomHeader_headerTitle))
        a.recycle()
        binding.tvRight.visibility = View.GONE
        binding.ivLeft.setOnClickListener { hostActivity()?.onBackPressed() }
    }

    fun setTitle(title: String?) {
        binding.tvTitle.text = title
    }

    fun showEndTv(text: String, color: Int) {
        binding.tvRight.text = text
        binding.tvRight.setTextColor(color)
        binding.tvRight.visibility = View.VISIBLE
    }

    fun setOnEndTvClicker(listener: View.OnClickListener?) {
        binding.tvRight.setOnClickListener(listener)
    }

    private fun hostActivity(): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}

package app.guide.profile

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.DimenUtils

/**
 * Every cell gets DimenUtils.dp2px(16f) on top. Column 0 is padded only on the right, column 1 on both sides,
 * and any higher column only on the left.
 */
class GridSpacingDecoration: RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // This cast requires a GridLayoutManager on the parent.
        val params = view.layoutParams as GridLayoutManager.LayoutParams
        val column: Int = params.spanIndex
        outRect.top = DimenUtils.dp2px(16f)
        when(column) {
            0 -> {
                outRect.left = 0
                outRect.right = DimenUtils.dp2px(8f)
            }
            1 -> {
                outRect.left = DimenUtils.dp2px(8f)
                outRect.right = DimenUtils.dp2px(8f)
            }
            else -> {
                outRect.left = DimenUtils.dp2px(8f)
                outRect.right = 0
            }
        }
    }
}

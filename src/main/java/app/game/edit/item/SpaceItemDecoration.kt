package app.game.edit.item

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.DimenUtils

class SpaceItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Assumes a GridLayoutManager; spanIndex 0 is the left column, 1 the middle, anything
        // higher the right.
        val position = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex
        when (position) {
            0 -> {
                outRect.left = 0
                outRect.right = DimenUtils.dp2px(4f)
            }
            1 -> {
                outRect.left = DimenUtils.dp2px(4f)
                outRect.right = DimenUtils.dp2px(4f)
            }
            else -> {
                outRect.left = DimenUtils.dp2px(4f)
                outRect.right = 0
            }
        }
        // Outer columns get no outer gap, so cells sit flush with the list edges, while inner
        // sides each get DimenUtils.dp2px(4f), doubling it between columns.
        outRect.top = DimenUtils.dp2px(8f)
    }
}

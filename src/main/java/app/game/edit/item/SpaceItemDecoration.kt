package app.game.edit.item

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import u.x.u_2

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
                outRect.right = u_2.o(4f)
            }
            1 -> {
                outRect.left = u_2.o(4f)
                outRect.right = u_2.o(4f)
            }
            else -> {
                outRect.left = u_2.o(4f)
                outRect.right = 0
            }
        }
        // Outer columns get no outer gap, so cells sit flush with the list edges, while inner
        // sides each get u_2.o(4f), doubling it between columns.
        outRect.top = u_2.o(8f)
    }
}

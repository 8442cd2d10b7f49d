/*
 * Handles a tap on a game category row by marking only the tapped position as selected in the
 * fragment's list and recording its type. It then redraws the list and enables the fragment's next
 * button.
 */
package app.guide.profile

import android.view.View

class GameCategoryClickListener(
        private val adapter: GameAdapter,
        private val layout: View,
        private val position: Int,
        private val category: GameFragment.GameCategory
) : View.OnClickListener {

    override fun onClick(v: View?) {
        layout.isSelected = true
        adapter.fragment.categories.forEachIndexed { index, gameCategory ->
            gameCategory.selected = index == position
        }
        adapter.fragment.selectedType = this.category.type
        adapter.notifyDataSetChanged()
        // GameNextClickListener checks whether next is selected before it moves on.
        adapter.fragment.binding!!.next.apply {
            isSelected = true
        }
    }
}

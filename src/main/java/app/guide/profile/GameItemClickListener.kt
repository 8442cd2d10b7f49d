/*
 * Toggles one item's selection and moves its section's count in fragment.map up or down by one. It
 * then decides whether next may be selected.
 */
package app.guide.profile

import android.view.View
import com.lannevel.poros.girl.entity.Item

class GameItemClickListener: View.OnClickListener{
    val adapter:GameItemAdapter
    val item: Item
    constructor(adapter:GameItemAdapter, item: Item) {
        this.adapter = adapter
        this.item = item
    }

    override fun onClick(v: View?) {
        item.select = !item.select
        // The !! needs map to already hold groupId. For example, deselecting when the count is 1
        // leaves 0, which drops that section from the check below.
        adapter.fragment.map[adapter.groupId] = if (item.select)
            adapter.fragment.map[adapter.groupId]!!+1
        else adapter.fragment.map[adapter.groupId]!!-1

        // "next" is enabled once every section has at least one selection
        var selectedSections = adapter.fragment.map.filterValues { it > 0 }
        adapter.fragment.binding!!.next.isSelected = (selectedSections.size == adapter.fragment.sections.size)

        adapter.notifyDataSetChanged()
    }
}

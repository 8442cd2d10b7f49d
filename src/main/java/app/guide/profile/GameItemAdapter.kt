/*
 * Binds each Item in one section's grid to a TextView. The view's selected state follows
 * item.select, and GameItemClickListener handles its clicks. The adapter keeps the owning fragment
 * and groupId, which is the section's row position. The listener uses them to update that
 * section's count in fragment.map and to redraw this grid.
 */
package app.guide.profile

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CommonAdapter
import app.adapter.CommonViewHolder
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.entity.Item
import java.util.ArrayList

class GameItemAdapter: CommonAdapter<Item> {
    val fragment: GameDetailFragment
    val groupId: Int
    constructor(
        recyclerView: RecyclerView,
        context: Context,
        layoutResID: Int,
        fragment: GameDetailFragment,
        groupId: Int,
        datas: ArrayList<Item>
    ) : super(context, layoutResID) {
        this.fragment = fragment
        this.groupId = groupId
    }

    override fun convert(viewHolder: CommonViewHolder, item: Item, position: Int) {
        val title = viewHolder.getView<TextView>(R.id.des)
        title.setSelected(item.select)
        // A new listener is made on every bind, so a reused view always acts on the item now shown
        // at its position.
        title.setOnClickListener(GameItemClickListener(this, item))
        title.text = item.name
    }

}

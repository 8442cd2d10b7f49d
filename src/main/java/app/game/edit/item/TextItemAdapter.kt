/*
 * Binds Item cells as text labels whose selected state follows item.select. A tap goes to
 * TextSelectListener, which toggles that flag and rebinds the list.
 */
package app.game.edit.item

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CommonAdapter
import app.adapter.CommonViewHolder
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.entity.Item

class TextItemAdapter(rv: RecyclerView, context: Context, layoutId: Int) :
    CommonAdapter<Item>(context, layoutId) {
    override fun convert(holder: CommonViewHolder, item: Item, pos: Int) {
        holder.setText(R.id.des, item.name)
        holder.getView<TextView>(R.id.des).isSelected = item.select
        holder.itemView.setOnClickListener(TextSelectListener(this, item))
    }
}

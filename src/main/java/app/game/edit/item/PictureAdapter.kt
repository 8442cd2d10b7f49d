/*
 * Binds Item cells for a picture grid. Glide loads the item's icon into the image, and both the
 * background's selected state and a badge (shown only while selected) follow item.select. A tap
 * goes through ItemSelectListener, which flips the flag and rebinds every cell, so the cell's look
 * is recomputed from the flag.
 */
package app.game.edit.item

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter.CommonAdapter
import app.adapter.CommonViewHolder
import com.bumptech.glide.Glide
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.business.user.view.EditGameDialog
import com.lannevel.poros.girl.entity.Item

class PictureAdapter(val dialog: EditGameDialog, context: Context, layoutId: Int) :
    CommonAdapter<Item>(context, layoutId) {
    override fun convert(holder: CommonViewHolder, item: Item, pos: Int) {
        Glide.with(dialog.context)
            .load(item.icon)
            .into(holder.getView<ImageView>(R.id.iv))
        holder.getView<ConstraintLayout>(R.id.bg).isSelected = item.select
        holder.setVisibility(R.id.badge, if (item.select) View.VISIBLE else View.GONE)
        holder.itemView.setOnClickListener(ItemSelectListener(this, item))
    }
}

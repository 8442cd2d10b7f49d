/*
 * Binds each EditGameBean row by setting its description text and filling a nested three-column
 * grid whose cells TextItemAdapter builds from the bean's items. Each bind makes a new
 * GridLayoutManager and adapter for the inner RecyclerView, so a recycled row shows the new bean's
 * items. SpaceItemDecoration is still attached only once per inner list.
 */
package app.game.edit.item

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CommonAdapter
import app.adapter.CommonViewHolder
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.business.user.view.EditGameDialog
import com.lannevel.poros.girl.entity.EditGameBean
import com.lannevel.poros.girl.entity.Item

class EditGameAdapter(dialog: EditGameDialog, context: Context, layoutId: Int) :
    CommonAdapter<EditGameBean>(context, layoutId) {
    override fun convert(holderIn: CommonViewHolder, bean: EditGameBean, pos: Int) {
        holderIn.setText(R.id.des, bean.des)
        val rv = holderIn.getView<RecyclerView>(R.id.item_rv)
        rv.layoutManager = GridLayoutManager(rv.context, 3)
        val adapter: CommonAdapter<Item> = TextItemAdapter(rv, rv.context, R.layout.item_edit_game_item)
        adapter.setData(bean.items)
        rv.adapter = adapter
        // A recycled row keeps its grid's spacing, so it is added only once.
        if (rv.itemDecorationCount == 0) rv.addItemDecoration(SpaceItemDecoration())
    }
}

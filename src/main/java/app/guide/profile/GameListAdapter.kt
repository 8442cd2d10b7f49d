/*
 * Binds each EditGameBean section as a row. The title is des followed by a smaller pink
 * multi-select note, and below it is a vertical three-column grid of the section's items. Each
 * bind gives the grid a new GridLayoutManager and a new GameItemAdapter, which replace any left
 * from a recycled row. The row position is passed in as groupId, the key that
 * GameItemClickListener updates in fragment.map.
 */
package app.guide.profile

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CommonAdapter
import app.adapter.CommonViewHolder
import com.blankj.utilcode.util.SpanUtils
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.entity.EditGameBean

class GameListAdapter: CommonAdapter<EditGameBean> {
    val fragment: GameDetailFragment
    constructor(
        recyclerView: RecyclerView,
        context: Context,
        layoutResID: Int,
        fragment: GameDetailFragment
    ) : super(context, layoutResID) {
        this.fragment = fragment
    }

    override fun convert(viewHolder: CommonViewHolder, item: EditGameBean, position: Int) {

        val gameTitle = viewHolder.getView<TextView>(R.id.game_title_tv)

        val spanBuilder = SpanUtils.with(gameTitle)
        // des must not be null here.
        spanBuilder.append(item.des!!)
        spanBuilder.append(" (可多选)")
        // In SpanUtils these setters style only the text appended last, so only the note becomes
        // 12 sp and pink. create() then writes the spanned text into gameTitle.
        spanBuilder.setFontSize(12, true)
        spanBuilder.setForegroundColor(Color.parseColor("#FF598C"))
        spanBuilder.create()

        var detailData = item.items
        var rv = viewHolder.getView<RecyclerView>(R.id.game_detail_item_rv)
        var gridLayoutManager = GridLayoutManager(rv.context, 3)
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        rv.layoutManager = gridLayoutManager
        var adapter = GameItemAdapter(
            rv, rv.context,
            R.layout.item_guide_game_detail_item, fragment, position, detailData
        )
        // A recycled row keeps its grid's spacing, so it is added only once.
        if (rv.itemDecorationCount == 0) rv.addItemDecoration(GridSpacingDecoration())

        // The grid shows the same item objects that GameItemClickListener changes, so toggled
        // selections stay in those items across rebinds.
        adapter.setData(detailData)
        rv.adapter=adapter
    }

}

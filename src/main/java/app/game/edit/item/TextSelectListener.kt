/*
 * Click handler that toggles an Item's select flag and refreshes every row of the owning
 * TextItemAdapter.
 */
package app.game.edit.item

import android.view.View
import com.lannevel.poros.girl.entity.Item

class TextSelectListener(val mAdapter: TextItemAdapter, val mItem: Item) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        mItem.select = !mItem.select
        mAdapter.notifyDataSetChanged()
    }
}

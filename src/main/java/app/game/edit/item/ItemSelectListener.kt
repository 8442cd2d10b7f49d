/*
 * Click handler that flips an Item's select flag and redraws the whole PictureAdapter.
 */
package app.game.edit.item

import android.view.View
import com.lannevel.poros.girl.entity.Item

class ItemSelectListener(val mAdapter: PictureAdapter, val mItem: Item) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        mItem.select = !mItem.select
        mAdapter.notifyDataSetChanged()
    }
}

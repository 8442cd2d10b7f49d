/*
 * Row holder for CommonAdapter that looks views up in its inflated row and sets their text or
 * visibility.
 */
package app.adapter

import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of [CommonAdapter], finding its views by id.
 */
class CommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun <V : View> getView(@IdRes id: Int): V {
        // findViewById runs on every call; !! throws when the row layout has no view with that id.
        return itemView.findViewById<V>(id)!!
    }

    fun setText(@IdRes id: Int, text: CharSequence?) {
        getView<TextView>(id).text = text
    }

    fun setVisibility(@IdRes id: Int, visibility: Int) {
        getView<View>(id).visibility = visibility
    }
}

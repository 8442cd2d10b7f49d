package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over one row layout: subclasses fill a row in [convert].
 */
abstract class CommonAdapter<T>(context: Context?, @LayoutRes private val layoutId: Int) :
    RecyclerView.Adapter<CommonViewHolder>() {

    val dataList: MutableList<T> = ArrayList()

    abstract fun convert(holder: CommonViewHolder, item: T, pos: Int)

    /** Shows [list] in place of the rows shown so far. */
    fun setData(list: List<T>) {
        val copy = ArrayList(list)
        dataList.clear()
        dataList.addAll(copy)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        return CommonViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        convert(holder, dataList[position], position)
    }

    override fun getItemCount(): Int = dataList.size
}

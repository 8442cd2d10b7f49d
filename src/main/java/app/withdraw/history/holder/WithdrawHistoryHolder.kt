/*
 * ViewHolder wrapping an ItemWithdrawHistoryBinding; the secondary constructor inflates the layout
 * itself. Because inflate gets no parent, the root has no list layout params, so init gives it
 * full width and wrapped height.
 */
package app.withdraw.history.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lannevel.poros.girl.databinding.ItemWithdrawHistoryBinding

class WithdrawHistoryHolder(val binding: ItemWithdrawHistoryBinding) :
    RecyclerView.ViewHolder(binding.root) {

    constructor(context: Context) : this(
        ItemWithdrawHistoryBinding.inflate(LayoutInflater.from(context))
    )

    init {
        binding.root.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}

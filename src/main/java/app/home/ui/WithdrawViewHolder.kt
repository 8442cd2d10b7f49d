/*
 * View holder for one selectable withdraw amount row. A click toggles the money view's selected
 * state and reports the bound info, together with the new state, to the callback.
 */
package app.home.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lannevel.poros.girl.databinding.ItemHomeWithdrawMoneyBinding
import com.lannevel.poros.girl.entity.HomeWithdraw

class WithdrawViewHolder private constructor(val binding: ItemHomeWithdrawMoneyBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * The adapter sets info and callback; if either is null, a click still toggles the selection
     * but reports nothing.
     */
    var info: HomeWithdraw.WithDrawInfo? = null
    var callback: ((HomeWithdraw.WithDrawInfo, isCheck: Boolean) -> Unit)? = null

    constructor(context: Context) : this(
        ItemHomeWithdrawMoneyBinding.inflate(
            LayoutInflater.from(
                context
            )
        )
    )

    init{
        binding.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The toggle happens before the callback, so the callback receives the new state:
                // an unselected row reports true.
                binding.money.setSelected(!binding.money.isSelected())
                if (info != null && callback != null) callback?.invoke(
                    info!!,
                    binding.money.isSelected()
                )
            }

        })
    }

}

/*
 * Binds each game category to a row in the game-choice list, showing its name and icon and setting
 * one selected state on the icon, the label and the row layout. Each row layout gets a
 * GameCategoryClickListener that holds this adapter, the row, its position and its category, so a
 * tap can change the fragment's selection.
 */
package app.guide.profile

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.lannevel.poros.girl.R
import app.adapter.CommonAdapter
import app.adapter.CommonViewHolder

class GameAdapter(val fragment: GameFragment, context: Context?, @LayoutRes layoutId: Int) : CommonAdapter<GameFragment.GameCategory>(context, layoutId) {
    override fun convert(holder: CommonViewHolder, data: GameFragment.GameCategory, position: Int) {
        holder.setText(R.id.game_name_tv, data.name)
        holder.getView<ImageView>(R.id.game_iv).apply {
            setImageResource(data.icon)
        }
        // Selection is set from data.selected on every bind, so the highlight follows the category
        // and not whichever view is reused.
        holder.getView<ImageView>(R.id.game_iv).isSelected = data.selected
        holder.getView<TextView>(R.id.game_name_tv).isSelected = data.selected
        holder.getView<View>(R.id.layout).apply {
            isSelected = data.selected
            setOnClickListener(GameCategoryClickListener(this@GameAdapter, this, position, data))
        }
    }
}

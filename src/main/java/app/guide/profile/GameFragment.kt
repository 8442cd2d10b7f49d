package app.guide.profile

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ui.BaseBindingFragment
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.databinding.FragmentGameBinding
import app.adapter.CommonAdapter

/**
 * Hosts the first step of game selection, a vertical list of game categories with a next button.
 * GameInfoObserver fills categories. GameCategoryClickListener writes selectedType and each
 * category's selected flag. GameNextClickListener reads selectedType when next is tapped. The
 * adapter is given this same categories list, whether it was filled before or after the view
 * exists.
 */
class GameFragment : BaseBindingFragment<FragmentGameBinding>() {

    /**
     * Null until onViewCreated, and GameInfoObserver skips refreshing the list while it is null.
     */
    var adapter: CommonAdapter<GameCategory>? = null
    val categories: MutableList<GameCategory> = mutableListOf()
    /**
     * Empty until a category is tapped, then holds that category's type string, such as "wzry".
     */
    var selectedType = ""

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.next.setOnClickListener(GameNextClickListener(this))
        adapter = GameAdapter(this, this.context, R.layout.item_guide_game_cate)
        // Categories loaded before this view existed are shown now (GameInfoObserver found no adapter).
        adapter?.setData(categories)
        binding!!.gameRv.apply {
            layoutManager = LinearLayoutManager(this.context).also {
                it.orientation = RecyclerView.VERTICAL
            }
            adapter = this@GameFragment.adapter
        }
    }

    override fun getPageName(): String {
        return "cp_choose_game_page"
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * selected is mutable so a tap can change it in place, and after a tap only the tapped index
     * is true.
     */
    data class GameCategory(val name: String, val icon: Int, val type: String, var selected: Boolean = false) {
        override fun toString(): String = "GameCato(name=$name, icon=$icon, type=$type, select=$selected)"
    }
}

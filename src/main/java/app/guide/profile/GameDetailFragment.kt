/*
 * Builds the list of detail questions for the game chosen earlier in the guide and shows them in a
 * vertical list. The game type comes from the "type" argument, and the static game data comes from
 * the hosting NewComerGuideActivity. Together they decide which EditGameBean sections are added.
 * The map field keeps one index per section, and each index starts at DEFAULT_INDEX. The fragment
 * itself is handed to GameListAdapter and GameDetailNextClickListener, which can reach map, key
 * and sections as public members.
 */
package app.guide.profile

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ui.BaseBindingFragment
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.business.guide.NewComerGuideActivity
import com.lannevel.poros.girl.databinding.FragmentGameDetailBinding
import com.lannevel.poros.girl.entity.EditGameBean
import com.lannevel.poros.girl.entity.StaticGameInfo

class GameDetailFragment : BaseBindingFragment<FragmentGameDetailBinding>() {

    /**
     * Keyed by section position and set in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var map: HashMap<Int, Int>
    var key: String? = null
    private var gameInfo: StaticGameInfo? = null
    val sections = mutableListOf<EditGameBean>()

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? NewComerGuideActivity)?.apply {
            // gameInfo is taken from the activity only when the host is a NewComerGuideActivity;
            // otherwise it stays null and no sections are added.
            this@GameDetailFragment.gameInfo = this.gameInfo
        }
        arguments?.let {
            key = it.getString("type")
        }
        // Both the game data and the type must be non-null. An unknown type adds nothing and
        // leaves an empty list.
        gameInfo?.let { gameInfo ->
            key?.let { type ->
                when (type) {
                    "wzry" -> {
                        // For example, type "wzry" yields two sections, zone at position 0 and
                        // rank at position 1.
                        sections.add(
                                EditGameBean(gameInfo.wzry.zone, "大区", "zone")
                        )
                        sections.add(
                                EditGameBean(gameInfo.wzry.rank, "段位", "rank")
                        )
                    }
                    "hpjy" -> {
                        sections.add(
                                EditGameBean(gameInfo.hpjy.zone, "大区", "zone")
                        )
                        sections.add(
                                EditGameBean(gameInfo.hpjy.rank, "段位", "rank")
                        )
                    }
                    "other" -> {
                        sections.add(
                                EditGameBean(gameInfo.other.other, "其他游戏", "other")
                        )
                    }
                    else -> {}
                }
            }
        }
        map = HashMap(sections.size)
        // This runs sections.size + 1 times, so map gets keys 0 through size. Two wzry sections
        // give keys 0, 1 and 2, and an empty list still gets key 0.
        repeat(sections.size + 1) {
            map[it] = DEFAULT_INDEX
        }
        binding!!.next.setOnClickListener(GameDetailNextClickListener(this))
        binding!!.gameDetailRv.apply {
            layoutManager = LinearLayoutManager(this.context).also {
                it.orientation = RecyclerView.VERTICAL
            }
            adapter = GameListAdapter(this, this.context, R.layout.item_guide_game_detail, this@GameDetailFragment).also {
                it.setData(sections)
            }
        }
    }

    override fun getPageName(): String = "cp_choose_game_level_page"

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}

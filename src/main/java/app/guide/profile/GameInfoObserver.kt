/*
 * Receives static game data and stores it on the guide activity. If the activity's current screen
 * is a GameFragment, it also rebuilds that fragment's three fixed categories and passes them to
 * its adapter. A null value still clears the activity's gameInfo but leaves the list untouched.
 */
package app.guide.profile

import androidx.lifecycle.Observer
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.business.guide.NewComerGuideActivity
import com.lannevel.poros.girl.entity.StaticGameInfo

class GameInfoObserver<T>(private val activity: NewComerGuideActivity) : Observer<T> {

    override fun onChanged(bean: T) {
        val gameInfo = bean as StaticGameInfo?
        activity.gameInfo = gameInfo
        val fragment = activity.currentFragment
        (fragment as? GameFragment)?.apply {
            gameInfo?.let {
                // Clearing first means each update replaces the three categories instead of
                // appending to them.
                categories.clear()
                categories.add(GameFragment.GameCategory("王者荣耀", R.mipmap.wangzherongyao, "wzry"))
                categories.add(GameFragment.GameCategory("和平精英", R.mipmap.hepingjingying, "hpjy"))
                categories.add(GameFragment.GameCategory("其他游戏", R.mipmap.qitayouxi, "other"))
                adapter?.setData(categories)
            }
        }

    }
}

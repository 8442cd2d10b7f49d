package app.game.vm

import app.network.callback.BeanObserver
import com.lannevel.poros.girl.entity.BaseBean
import com.lannevel.poros.girl.entity.StaticGameInfo

/**
 * Both outcomes cast the result to StaticGameInfo, so any other BaseBean type throws
 * ClassCastException.
 */
class GameInfoCallback(val viewModel: GameViewModel) : BeanObserver<BaseBean>() {
    override fun onSuccess(result: BaseBean) {
        viewModel.gameInfo.h(result as StaticGameInfo)
    }

    override fun onFailure(result: BaseBean) {
        viewModel.gameInfo.h(result as StaticGameInfo)
    }
}

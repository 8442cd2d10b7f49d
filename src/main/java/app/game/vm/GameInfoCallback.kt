package app.game.vm

import app.network.callback.BeanObserver
import com.lannevel.poros.girl.entity.StaticGameInfo

/**
 * Both outcomes hand the answer, parsed as StaticGameInfo, to the view model.
 */
class GameInfoCallback(val viewModel: GameViewModel) : BeanObserver<StaticGameInfo>() {
    override fun onBeanSuccess(result: StaticGameInfo) {
        viewModel.gameInfo.value = result
    }

    override fun onBeanFailure(result: StaticGameInfo) {
        viewModel.gameInfo.value = result
    }
}

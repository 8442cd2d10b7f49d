/*
 * Routes the game-info response into the view model's staticGameInfo on both success and failure,
 * so observers must tell the cases apart from the bean.
 */
package app.user.profile

import app.network.callback.BeanObserver
import com.lannevel.poros.girl.entity.StaticGameInfo

internal class GameInfoCallback(private val viewModel: UserProfileViewModel) :
    BeanObserver<StaticGameInfo>() {
    override fun onBeanSuccess(bean: StaticGameInfo) {
        viewModel.staticGameInfo.value = bean
    }

    override fun onBeanFailure(bean: StaticGameInfo) {
        viewModel.staticGameInfo.value = bean
    }
}

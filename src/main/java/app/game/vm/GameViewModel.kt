/*
 * Holds the level data the UI observes. gameInfo is filled by GameInfoCallback and baseInfo by
 * submitStep's observer, and each receives the parsed bean on success and on failure alike.
 */
package app.game.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.HttpClient
import app.network.callback.BeanObserver
import app.analytics2.AnalyticsUtils.postPoros
import com.lannevel.poros.girl.entity.BaseBean
import com.lannevel.poros.girl.entity.StaticGameInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * 关卡控制的ViewModel数据
 */
class GameViewModel : ViewModel() {

    val gameInfo: MutableLiveData<StaticGameInfo> =
        MutableLiveData<StaticGameInfo>()
    val baseInfo: MutableLiveData<BaseBean> =
        MutableLiveData<BaseBean>()


    fun submitStep(url: String, map: Map<String, Any>) {
        if (map.isEmpty()) return
        // 只取第一个参数
        val request = HttpClient.newRequest(url)
        // Only the map's first entry in iteration order is sent. For a map built as a=1, b=2, the
        // request carries only a=1.
        request.addParam(
            map.keys.toList()[0],
            map.values.toList()[0]
        )
        // Results are observed on the main thread because LiveData's value setter must run there.
        request.postPoros()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BeanObserver<BaseBean>() {
                override fun onBeanSuccess(result: BaseBean) {
                    baseInfo.value = result
                }

                override fun onBeanFailure(result: BaseBean) {
                    baseInfo.value = result
                }

            })
    }
}

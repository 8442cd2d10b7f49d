package com.lannevel.poros.girl.business.user

import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.entity.StaticGameInfo

/**
 * All game options arrived: the user's own picks (the "games" extra) are marked on them and the
 * three game rows are drawn. GameInfoCallback posts failures here too, so the code is checked.
 */
internal class GameStaticConsumer(private val activity: EditUserInfoActivity) : Observer<StaticGameInfo> {
    override fun onChanged(bean: StaticGameInfo) {
        if (bean.code != 0) {
            ToastUtils.showShort(bean.msg)
            return
        }
        activity.gameStatic = bean
        activity.injectedGameInfo?.let { picked ->
            activity.restoreSelections(bean.wzry, picked.wzry)
            activity.restoreSelections(bean.hpjy, picked.hpjy)
            activity.markSelected(bean.other.other, picked.other.other)
        }
        activity.updateHonorOfKingsUi(bean.wzry)
        activity.updatePeaceEliteUi(bean.hpjy)
        activity.updateOtherGameUi(bean.other)
    }
}

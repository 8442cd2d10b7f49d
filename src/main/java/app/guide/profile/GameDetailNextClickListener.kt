package app.guide.profile

import android.view.View
import app.common.util.TimeState
import app.common.util.singletonMap
import b.i.c.n
import b.i.c.s_2
import b.i.c.t_2
import b.i.c.v_2
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.business.guide.NewComerGuideActivity

class GameDetailNextClickListener(val fragment: GameDetailFragment): View.OnClickListener {

    override fun onClick(v: View?) {
        // ignore repeated clicks within 800 ms
        val ts = System.currentTimeMillis()
        // This uses the same shared TimeState.timestamp debounce as the other guide listeners.
        if (ts - TimeState.timestamp in 1..799) {
            return
        }
        TimeState.timestamp = ts
        if (!(fragment.binding.next.isSelected)) {
            if (fragment.key=="other") {
                ToastUtils.c("请选择你喜欢的游戏")
            } else {
                // the first section without any selection decides the hint
                var selectionMap = fragment.map
                    .firstNotNullOfOrNull { if (it.value==0) it.key else null } ?: return
                when (selectionMap) {
                    0->ToastUtils.c("请选择您的游戏大区")
                    1->ToastUtils.c("请选择您的游戏段位")
                    else -> ToastUtils.c("请完善您的游戏信息")
                }
            }
            return
        }
        // Each section key maps to the ids of its selected items. A null id is stored as s_2.a.
        val rst = t_2()
        for (bean in fragment.sections) {
            val posArray = n()
            for (item in bean.items) {
                if (item.select) {
                    val id = item.id?.toInt()
                    posArray.c.add(if (id == null) s_2.a else v_2(id))
                }
            }
            rst.a.put(bean.key, posArray)
        }
        // For key "other" the sections go out directly. Otherwise they are nested under
        // fragment.key, e.g. {key: {section: [ids]}}.
        if (fragment.key=="other") {
            (fragment.activity as NewComerGuideActivity).sendEvent(
                singletonMap("game_info" to rst),
                4
            )
        } else {
            val gameInfo = t_2()
            gameInfo.a.put(fragment.key, rst)
            (fragment.activity as NewComerGuideActivity).sendEvent(
                singletonMap("game_info" to gameInfo),
                4
            )
        }
    }
}

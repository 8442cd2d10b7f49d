/*
 * Handles the next button on the game list. It drops repeated taps, requires a category to be
 * chosen, and then asks the guide activity to move to step 3 with a question that matches the
 * chosen game type.
 */
package app.guide.profile

import android.view.View
import app.common.util.TimeState
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.business.guide.NewComerGuideActivity

class GameNextClickListener(private val fragment: GameFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // ignore repeated clicks within 800 ms
        val now = System.currentTimeMillis()
        val time = now - TimeState.timestamp
        // A gap of 1 to 799 ms since the shared TimeState timestamp is dropped, while a gap of 0
        // or a negative gap passes. For example, with taps 300 ms apart the second tap returns
        // here.
        if (time in 1 until 800) {
            return
        }
        TimeState.timestamp = now

        fragment.binding!!.next.apply {
            // GameCategoryClickListener marks next as selected on a tap, so an unselected button
            // means no category has been chosen yet.
            if (!isSelected) {
                ToastUtils.showShort("请选择你喜欢的游戏")
                return
            }
            // An unknown or empty selectedType gives an empty question but still sends the event.
            val question = when (fragment.selectedType) {
                "wzry" -> "您在哪个大区玩王者荣耀？"
                "hpjy" -> "您在哪个大区玩和平精英？"
                "other" -> "您玩的其他游戏有哪些？"
                else -> ""
            }
            val type = fragment.selectedType
            (fragment.activity as NewComerGuideActivity).sendEvent(emptyMap(), 3, question, type)
        }

    }
}

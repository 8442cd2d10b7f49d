package app.guide.profile

import android.view.View
import app.common.util.TimeState
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.business.guide.NewComerGuideActivity

/**
 * id 1 picks female, id 2 picks male (the value sent as gender); id 0 is "next", which sends the
 * pick, or asks for one when nothing is picked yet.
 */
class GenderClickListener(private val id: Int, private val fragment: GenderFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val binding = fragment.binding ?: return
        if (id != 0) {
            fragment.position = id
            binding.femaleBt.isSelected = id == 1
            binding.maleBt.isSelected = id == 2
            binding.next.isSelected = true
            binding.nextTip.isSelected = true
            return
        }
        // ignore repeated clicks within 800 ms, as the other guide steps do
        val ts = System.currentTimeMillis()
        if (ts - TimeState.timestamp in 1..799) {
            return
        }
        TimeState.timestamp = ts
        if (fragment.position == 0) {
            ToastUtils.showShort("请选择您的性别")
            return
        }
        (fragment.activity as NewComerGuideActivity).sendEvent(mapOf("gender" to fragment.position), 1)
    }
}

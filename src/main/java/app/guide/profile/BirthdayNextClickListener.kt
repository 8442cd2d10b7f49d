/*
 * Handles the tap on next on the birthday page. It shows a toast until a date has been changed;
 * after that it sends the picked date to NewComerGuideActivity under "birthday", with code 2.
 */
package app.guide.profile

import android.view.View
import app.common.util.TimeState
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.business.guide.NewComerGuideActivity

class BirthdayNextClickListener(val fragment: AgeGuideFragment): View.OnClickListener {

    override fun onClick(v: View?) {
        // ignore repeated clicks within 800 ms
        val ts = System.currentTimeMillis()
        // TimeState.timestamp is shared with GameDetailNextClickListener, so an accepted tap on
        // either page blocks both. A difference of 0 falls outside the range and passes.
        if (ts - TimeState.timestamp in 1..799) {
            return
        }
        TimeState.timestamp = ts
        if (!(fragment.binding!!.next.isSelected)) {
            ToastUtils.showShort("请选择您的出生日期")
            return
        }
        val year = fragment.binding!!.datePicker.year//年
        val month = fragment.binding!!.datePicker.month + 1//月
        val day = fragment.binding!!.datePicker.dayOfMonth//日
        // The parts are not zero-padded, so 5 March 1999 becomes "1999-3-5".
        val result = "$year-$month-$day"
        (fragment.activity as NewComerGuideActivity).sendEvent(
            mapOf("birthday" to result),
            2
        )

    }
}

/*
 * Any date change marks next and nextTip as selected, and BirthdayNextClickListener reads that
 * state as meaning a birthday was chosen.
 */
package app.guide.profile

import android.widget.DatePicker

class BirthdayDateChangeListener(val fragment: AgeGuideFragment): DatePicker.OnDateChangedListener {

    override fun onDateChanged(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        fragment.binding!!.next.isSelected = true
        fragment.binding!!.nextTip.isSelected = true
    }
}

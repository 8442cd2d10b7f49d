/*
 * Sets up a guide page where the user picks a birthday. The DatePicker accepts dates from
 * 1910-01-01 up to the current moment and starts at 1 January 2000. Date changes go to
 * BirthdayDateChangeListener and taps on next go to BirthdayNextClickListener, and both work
 * through this fragment's binding. It also uses reflection to give the picker's inner NumberPicker
 * views a transparent selection divider.
 */
package app.guide.profile

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import app.base.ui.BaseBindingFragment
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.databinding.FragmentAgeBinding
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class AgeGuideFragment : BaseBindingFragment<FragmentAgeBinding>() {

    override fun getPageName(): String {
        return "cp_choose_age_page"
    }

    override fun onResume() {
        super.onResume()

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            // SimpleDateFormat parses in the device's default time zone, so the lower bound is
            // local midnight of that day.
            val date: Date = sdf.parse("1910-01-01 00:00:00")
            binding!!.datePicker.minDate = date.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        binding!!.datePicker.maxDate = System.currentTimeMillis()
        // The month argument is zero-based, so (2000, 0, 1) is 1 January 2000.
        binding!!.datePicker.init(2000,0,1, BirthdayDateChangeListener(this))
        // make the selection dividers of the day/month/year pickers transparent
        val llDayMonthYear = (binding!!.datePicker.getChildAt(0) as LinearLayout)
            .getChildAt(0) as LinearLayout
        // The casts assume the spinner layout, whose first child holds a LinearLayout made up only
        // of NumberPicker views. Any other child would throw a ClassCastException here.
        val count = llDayMonthYear.childCount
        for (i in 0 until count) {
            val picker = llDayMonthYear.getChildAt(i) as NumberPicker
            val clazz: Class<*> = NumberPicker::class.java
            // Only fields declared on NumberPicker itself are searched. If no field has that name,
            // the picker is left unchanged.
            for (f in clazz.declaredFields) {
                if (f.name == "mSelectionDivider") {
                    f.isAccessible = true
                    try {
                        // This is Kotlin's indexed set on Field, so it calls Field.set on this
                        // picker. Any failure is printed and then ignored.
                        f[picker] = ColorDrawable(resources.getColor(R.color.transparent))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    break
                }
            }
        }

        binding!!.next.setOnClickListener(BirthdayNextClickListener(this))
    }
}

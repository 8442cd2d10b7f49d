/*
 * Shows a bottom-anchored date picker for a birthday given as a "year-month-day" string, closable
 * by tapping outside. onCreateContentView inflates the layout, and onViewCreated binds it, limits
 * the picker to dates from 1910-01-01 up to the moment of creation, hides the spinner divider
 * lines and wires the cancel and confirm buttons. onShowing moves the picker to the current
 * birthday value, so it depends on onViewCreated having set mBinding first.
 */
package com.lannevel.poros.girl.business.user.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.base.ui.page.BaseDialog
import com.lannevel.poros.girl.databinding.DialogEditBirthdayBinding
import unnamed.EditBirthdayClickListener
import java.text.ParseException
import java.text.SimpleDateFormat

class EditBirthdayDialog(
    context: Context,
    var birthday: String,
    @JvmField var onBirthdaySelected: ((String) -> Unit)?
) : BaseDialog(context) {
    lateinit var mBinding: DialogEditBirthdayBinding
    override fun onCreateContentView(): View {
        setOutSideDismiss(true)
        popupGravity = Gravity.BOTTOM
        return createPopupById(R.layout.dialog_edit_birthday)
    }

    override fun onShowing() {
        super.onShowing()
        // The string must have at least three numeric parts: "1995-07-20" gives year 1995, month
        // index 6 (DatePicker months start at zero) and day 20. Fewer parts or non-digits throw.
        val strings = birthday.split("-")
        mBinding.datePicker.init(
            strings[0].toInt(), strings[1].toInt() - 1,
            strings[2].toInt(), null)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogEditBirthdayBinding.bind(contentView)
        try {
            // The pattern uses the default time zone, so the lower bound is local midnight. A
            // parse failure is only logged and leaves the picker's default minimum.
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("1910-01-01 00:00:00")
            mBinding.datePicker.minDate = date.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // Set once here, so a dialog kept open past midnight or reshown later keeps the older
        // upper bound.
        mBinding.datePicker.maxDate = System.currentTimeMillis()
        // 处理年月选择器变分割线
        val mSpinners = mBinding.datePicker.getChildAt(0) as LinearLayout
        // This relies on the spinner-mode layout, where the first child holds a row of
        // NumberPickers; any other structure makes these casts throw.
        val vParent = mSpinners.getChildAt(0) as LinearLayout
        val count = vParent.childCount
        for (j in 0 until count) {
            val mNumberPicker = vParent.getChildAt(j) as NumberPicker
            // Reflection reaches NumberPicker's private divider drawable and swaps it for a
            // transparent one; the loop breaks once the field is found, and a failed set is only
            // logged.
            val pickerFields = NumberPicker::class.java.declaredFields
            for (pf in pickerFields) {
                if (pf.name == "mSelectionDivider") {
                    pf.isAccessible = true
                    try {
                        pf[mNumberPicker] = ColorDrawable(Color.TRANSPARENT)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    break
                }
            }
        }
        // Cancel gets code 0 and confirm gets code 1, each together with this dialog.
        mBinding.cancel.setOnClickListener(
            EditBirthdayClickListener(
                0,
                this
            )
        )
        mBinding.sure.setOnClickListener(
            EditBirthdayClickListener(
                1,
                this
            )
        )
    }
}

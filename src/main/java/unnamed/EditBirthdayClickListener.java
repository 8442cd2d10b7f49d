/*
 * Handles the two buttons of EditBirthdayDialog. Id 0 closes the dialog. Id 1 reads the
 * DatePicker, passes the date as a string to the dialog's onBirthdaySelected callback and then
 * closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.DatePicker;

import com.lannevel.poros.girl.business.user.view.EditBirthdayDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EditBirthdayClickListener
implements View.OnClickListener {
    public final int id;
    public final Object target;

    public EditBirthdayClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                ((EditBirthdayDialog)this.target).dismiss();
                break;
            }
            case 1: {
                DatePicker datePicker = ((EditBirthdayDialog)this.target).mBinding.datePicker;
                int year = datePicker.getYear();
                // DatePicker months run from 0 to 11, so one is added. The parts are joined with
                // '-' and no zero padding, so 5 March 2001 gives "2001-3-5".
                int month = datePicker.getMonth() + 1;
                int day = datePicker.getDayOfMonth();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(year);
                stringBuilder.append('-');
                stringBuilder.append(month);
                stringBuilder.append('-');
                stringBuilder.append(day);
                String birthday = stringBuilder.toString();
                Function1<? super String, Unit> callback = ((EditBirthdayDialog)this.target).onBirthdaySelected;
                // With no callback set the date is dropped, but the dialog is still dismissed.
                if (callback != null) {
                    callback.invoke(birthday);
                }
                ((EditBirthdayDialog)this.target).dismiss();
                break;
            }
            default:
                throw null;
        }
    }
}

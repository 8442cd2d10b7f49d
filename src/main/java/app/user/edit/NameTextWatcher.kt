package app.user.edit

import android.text.Editable
import android.text.TextWatcher
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.business.user.EditNameActivity

/**
 * Holds the name to MAX_LENGTH characters: anything typed beyond is cut off with a hint.
 */
class NameTextWatcher(private val activity: EditNameActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s != null && s.length > MAX_LENGTH) {
            s.delete(MAX_LENGTH, s.length)
            activity.binding.etName.setSelection(MAX_LENGTH)
            ToastUtils.showShort("昵称最多${MAX_LENGTH}个字")
        }
    }

    companion object {
        /** The same limit EditNameActivity cuts the incoming name to. */
        const val MAX_LENGTH = 10
    }
}

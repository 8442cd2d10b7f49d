package com.lannevel.poros.girl.business.user

import android.text.Editable
import android.text.TextWatcher

/**
 * Keeps the counter under the heartfelt field in step with its text, e.g. "12/50".
 */
internal class BioTextWatcher(private val activity: EditUserInfoActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.binding.countTv.text = "${s?.length ?: 0}/$MAX_LENGTH"
    }

    companion object {
        /** Matches the field's maxLength in activity_edit_user_inifo. */
        const val MAX_LENGTH = 50
    }
}

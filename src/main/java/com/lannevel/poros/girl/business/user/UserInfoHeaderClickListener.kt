package com.lannevel.poros.girl.business.user

import android.view.View

/**
 * The header's "保存" submits the edited profile.
 */
internal class UserInfoHeaderClickListener(private val activity: EditUserInfoActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.submitUserInfo()
    }
}

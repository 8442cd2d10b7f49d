package com.lannevel.poros.girl.business.user

/**
 * The date picked in EditBirthdayDialog ("Y-M-D") becomes the shown birthday, which the save
 * sends.
 */
internal class BirthdayConsumer(private val activity: EditUserInfoActivity) : (String) -> Unit {
    override fun invoke(birthday: String) {
        activity.binding.birthdayTv.text = birthday
    }
}

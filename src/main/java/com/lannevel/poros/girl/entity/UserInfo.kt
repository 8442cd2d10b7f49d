/*
 * User profile fields; several strings are nullable, and avatar_url and birthday default to empty
 * strings.
 */
package com.lannevel.poros.girl.entity

data class UserInfo(
    var age: Int,
    var avatar_url: String? = "",
    var birthday: String = "",
    var couple_desc: String?,
    var cover_img: String?,
    var gender: Int,
    var nick_name: String?,
    var user_id: String?,
    var user_role: Int?
) : BaseBean()

/*
 * Carries a user's account, profile and session fields as a mutable data class that Android can
 * pass between components through a Parcel. The secondary constructor rebuilds an instance by
 * reading values in exactly the order writeToParcel writes them, and CREATOR hands that
 * constructor to the framework, so the two lists must stay aligned.
 */
package com.lannevel.poros.girl.entity

import android.os.Parcel
import android.os.Parcelable

data class PorosUserInfo(
    var age: Int = 0,
    var avatar_url: String? = null,
    var balance: String = "0.00",
    var birthday: String? = "",
    var couple_desc: String? = "",
    var cover_img: String? = "",
    var fill_in_info: Boolean = false,
    var gender: Int = 0,
    var im_account: String? = null,
    var im_token: String? = null,
    var new_reg_user: Boolean = false,
    var nick_name: String? = null,
    var phone: String? = null,
    var register_status: String = "",
    var token: String = "",
    var user_id: String = "",
    var user_role: Int = 0
) : Parcelable {

    /**
     * Reads fields by position, so reordering this list or writeToParcel corrupts every later
     * value. The !! reads match the non-null String properties, which writeToParcel never writes
     * as null.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.readString()!!,
        source.readString(),
        source.readString(),
        source.readString(),
        0 != source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        0 != source.readInt(),
        source.readString(),
        source.readString(),
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(age)
        writeString(avatar_url)
        writeString(balance)
        writeString(birthday)
        writeString(couple_desc)
        writeString(cover_img)
        // Booleans travel as ints: true becomes 1 and false becomes 0, and the constructor turns
        // any nonzero value back into true.
        writeInt((if (fill_in_info) 1 else 0))
        writeInt(gender)
        writeString(im_account)
        writeString(im_token)
        writeInt((if (new_reg_user) 1 else 0))
        writeString(nick_name)
        writeString(phone)
        writeString(register_status)
        writeString(token)
        writeString(user_id)
        writeInt(user_role)
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<com.lannevel.poros.girl.entity.PorosUserInfo> = object :
                Parcelable.Creator<com.lannevel.poros.girl.entity.PorosUserInfo> {
            override fun createFromParcel(source: Parcel): PorosUserInfo = PorosUserInfo(source)
            override fun newArray(size: Int): Array<PorosUserInfo?> = arrayOfNulls(size)
        }
    }
}

/*
 * Converts a nullable user_info and a nullable tongdun_info to and from an Android Parcel. Each is
 * written as an int presence flag, 1 or 0, followed by its own parcel data only when present, and
 * CREATOR reads flags and objects back in that same order.
 */
package com.lannevel.poros.girl.entity

import android.os.Parcel
import android.os.Parcelable

data class LoginBean(
    var user_info: PorosUserInfo? = null,
    var tongdun_info: TongDunInfo? = null
) : BaseBean() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null field writes only the 0 flag, so readers must check each flag before reading an
        // object; e.g. null user_info with tongdun_info set writes 0, 1, then its data.
        if (user_info != null) {
            parcel.writeInt(1)
            user_info!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (tongdun_info != null) {
            parcel.writeInt(1)
            tongdun_info!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<LoginBean> {
        override fun createFromParcel(parcel: Parcel): LoginBean {
            // Arguments are evaluated left to right, so the first flag read belongs to user_info,
            // matching the write order.
            return LoginBean(
                if (parcel.readInt() != 0) PorosUserInfo.CREATOR.createFromParcel(
                    parcel
                ) else null,
                if (parcel.readInt() != 0) TongDunInfo.CREATOR.createFromParcel(
                    parcel
                ) else null
            )
        }

        override fun newArray(size: Int): Array<LoginBean?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Base response carrying a numeric code and an optional message, made Parcelable. writeToParcel
 * writes code and then msg, and createFromParcel must read them back in that same order.
 */
package com.lannevel.poros.girl.entity

import android.os.Parcel
import android.os.Parcelable

open class BaseBean(
    var code: Int = 0,
    var msg: String? = null
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(msg)
    }

    companion object CREATOR : Parcelable.Creator<BaseBean> {
        override fun createFromParcel(parcel: Parcel): BaseBean {
            return BaseBean(parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<BaseBean?> {
            return arrayOfNulls(size)
        }
    }
}

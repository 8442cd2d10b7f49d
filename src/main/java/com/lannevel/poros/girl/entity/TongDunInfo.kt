/*
 * Parcelable record of an action string and a login time stored as a Long. writeToParcel and
 * CREATOR must keep the same field order, string first and then long, or the values read back
 * shift.
 */
package com.lannevel.poros.girl.entity

import android.os.Parcel
import android.os.Parcelable

data class TongDunInfo(
    var action: String,
    var login_time: Long
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(action)
        writeLong(login_time)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TongDunInfo> = object :
            Parcelable.Creator<TongDunInfo> {
            // Arguments are read in write order. The !! holds for parcels written by
            // writeToParcel, where action is never null.
            override fun createFromParcel(source: Parcel): TongDunInfo = TongDunInfo(
                source.readString()!!,
                source.readLong()
            )

            override fun newArray(size: Int): Array<TongDunInfo?> = arrayOfNulls(size)

        }
    }
}

/*
 * Holds five optional string values and makes them Parcelable by hand, so they can travel through
 * Android Parcels. writeToParcel and the Parcel constructor must stay field-for-field in the same
 * order.
 */
package com.lannevel.poros.girl.entity

import android.os.Parcel
import android.os.Parcelable

data class Info(
    var first_red_package_amount: String?= null,
    var first_red_package_number: String?= null,
    var new_red_package_amount: String?= null,
    var replied_amount: String?= null,
    var need_greet_number: String?= null,
):Parcelable {
    /**
     * Reads the strings in exactly the order writeToParcel writes them. Reordering either side
     * would silently swap values. A null written for a field reads back as null, which the
     * nullable fields accept.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(first_red_package_amount)
        parcel.writeString(first_red_package_number)
        parcel.writeString(new_red_package_amount)
        parcel.writeString(replied_amount)
        parcel.writeString(need_greet_number)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name CREATOR to rebuild instances; newArray returns an
     * array of nulls for it to fill.
     */
    companion object CREATOR : Parcelable.Creator<Info> {
        override fun createFromParcel(parcel: Parcel): Info {
            return Info(parcel)
        }

        override fun newArray(size: Int): Array<Info?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds an id, a name, a selection flag and an icon, and makes them Parcelable by hand so they can
 * travel through Android Parcels. The write order and the read order must match.
 */
package com.lannevel.poros.girl.entity

import android.os.Parcel
import android.os.Parcelable

data class Item(
    var id: String?,
    var name: String,
    var select: Boolean = false,
    var icon: String? = ""
):Parcelable {
    /**
     * name is read with !!, so a parcel whose name slot holds null throws. select travels as an
     * int, and any non-zero value reads back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(if (select) 1 else 0)
        parcel.writeString(icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Item> {
        override fun createFromParcel(parcel: Parcel): Item {
            return Item(parcel)
        }

        override fun newArray(size: Int): Array<Item?> {
            return arrayOfNulls(size)
        }
    }
}

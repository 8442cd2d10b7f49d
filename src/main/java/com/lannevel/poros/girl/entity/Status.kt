/*
 * Carries eight integer fields that each default to 0, and parcels them as eight ints in a row.
 */
package com.lannevel.poros.girl.entity

import android.os.Parcel
import android.os.Parcelable

data class Status(
    var type_1: Int = 0,
    var type_2: Int = 0,
    var type_3: Int = 0,
    var type_4: Int = 0,
    var type_5: Int = 0,
    var type_6: Int = 0,
    var type_7: Int = 0,
    var type_8: Int = 0,
) : Parcelable {
    /**
     * The reads are positional: the first int goes to type_1 and the eighth to type_8. This list
     * must match writeToParcel exactly, so adding or reordering a field means changing both lists
     * together.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type_1)
        parcel.writeInt(type_2)
        parcel.writeInt(type_3)
        parcel.writeInt(type_4)
        parcel.writeInt(type_5)
        parcel.writeInt(type_6)
        parcel.writeInt(type_7)
        parcel.writeInt(type_8)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR. newArray returns an array of the
     * requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<Status> {
        override fun createFromParcel(parcel: Parcel): Status {
            return Status(parcel)
        }

        override fun newArray(size: Int): Array<Status?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Parcelable pair of optional guide parts. Each field is written as an int flag: 1 followed by the
 * field's own parcel data when it is present, or 0 when it is null. The Parcel constructor reads
 * the flags in the same order, data then status, and rebuilds a field only when its flag is
 * nonzero.
 */
package com.lannevel.poros.girl.entity

import android.os.Parcel
import android.os.Parcelable

data class GuideInfo(
    var guide_data: Info? = null,
    var guide_status: Status? = null
) : BaseBean() {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            Info.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            Status.CREATOR.createFromParcel(parcel)
        } else {
            null
        }

    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (guide_data != null) {
            parcel.writeInt(1)
            guide_data!!.writeToParcel(
                parcel,
                0
            )

        } else {
            parcel.writeInt(0)
        }
        if (guide_status != null) {
            parcel.writeInt(1)
            guide_status!!.writeToParcel(
                parcel,
                0
            )
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<GuideInfo> {
        override fun createFromParcel(parcel: Parcel): GuideInfo {
            return GuideInfo(parcel)
        }

        override fun newArray(size: Int): Array<GuideInfo?> {
            return arrayOfNulls(size)
        }
    }
}

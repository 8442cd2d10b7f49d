/*
 * Parcelable holder for a list of items plus two optional strings. writeToParcel writes the item
 * count, then each item, then des and key. The Parcel constructor reads them back in exactly that
 * order, so both sides must change together.
 */
package com.lannevel.poros.girl.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class EditGameBean(
    var items: ArrayList<Item> = ArrayList(),
    var des: String?,
    var key: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(

        items = arrayListOf<Item>().apply {
            val size = parcel.readInt()
            // Runs size times: a count of 3 gives i = 3, 2, 1, and a count of 0 leaves the list
            // empty.
            for (i in size downTo 1) {
                add(Item.CREATOR.createFromParcel(parcel))
            }

        },
        des = parcel.readString(),
        key = parcel.readString()
    ) {

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        items.apply {
            // The count prefix tells the reader how many items follow.
            parcel.writeInt(items.size)
            items.forEach {
                it.writeToParcel(
                    parcel,
                    0
                )
            }
        }
        parcel.writeString(des)
        parcel.writeString(key)
    }

    companion object CREATOR : Parcelable.Creator<EditGameBean> {
        override fun createFromParcel(parcel: Parcel): EditGameBean {
            return EditGameBean(parcel)
        }

        override fun newArray(size: Int): Array<EditGameBean?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds an icon string, a list of Item entries and a type string, and carries them through an
 * Android Parcel. The parcel constructor reads the fields in the same order that writeToParcel
 * writes them: icon, item count, each item, then type.
 */
package com.lannevel.poros.girl.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * @Description 除王者荣耀与和平精英外的其他游戏
 *
 */

data class SettingOtherGameBean(
    var other_game_icon: String?,
    var other: ArrayList<Item> = ArrayList(),
    var type: String?
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        arrayListOf<Item>().apply {
            // The count is read first so the loop knows how many Item records follow. A count of 0
            // leaves the list empty.
            val size = parcel.readInt()
            repeat(size) {
                add(Item.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(other_game_icon)
        parcel.writeInt(other.size)
        // Each item is written in its own format right after the count. Item.CREATOR reads them
        // back in the same sequence.
        other.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SettingOtherGameBean> {
        override fun createFromParcel(parcel: Parcel): SettingOtherGameBean {
            return SettingOtherGameBean(parcel)
        }

        override fun newArray(size: Int): Array<SettingOtherGameBean?> {
            return arrayOfNulls(size)
        }
    }
}

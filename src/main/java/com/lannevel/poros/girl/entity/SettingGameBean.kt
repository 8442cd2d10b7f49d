/*
 * Describes a game setting as an icon, a type and three lists of Item entries for platform, rank
 * and zone, and moves it through a Parcel. writeToParcel emits the two strings and then the three
 * lists in that order, and the Parcel constructor, reached through CREATOR, reads them back in the
 * same sequence.
 */
package com.lannevel.poros.girl.entity

import android.os.Parcel
import android.os.Parcelable

data class SettingGameBean(
    var icon: String?,
    var type: String?,
    var platform: ArrayList<Item> = arrayListOf(),
    var rank: ArrayList<Item> = arrayListOf(),
    var zone: ArrayList<Item> = arrayListOf()
) : Parcelable {
    // Each list is stored as its size followed by its items
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readInt().let { count ->
            ArrayList<Item>(count).apply { repeat(count) { add(Item.CREATOR.createFromParcel(source)) } }
        },
        source.readInt().let { count ->
            ArrayList<Item>(count).apply { repeat(count) { add(Item.CREATOR.createFromParcel(source)) } }
        },
        source.readInt().let { count ->
            ArrayList<Item>(count).apply { repeat(count) { add(Item.CREATOR.createFromParcel(source)) } }
        }
    ) {}

    /**
     * Example: with two platform items, no rank items and one zone item, the data after the
     * strings is 2, item, item, 0, 1, item. An empty list costs only its zero count and reads back
     * as an empty ArrayList.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(icon)
        writeString(type)
        writeInt(platform.size)
        platform.forEach {
            // Each Item writes itself with flags 0 and is rebuilt through Item.CREATOR, so Item's
            // own write and read order must match as well.
            it.writeToParcel(dest, 0)
        }
        writeInt(rank.size)
        rank.forEach {
            it.writeToParcel(dest, 0)
        }
        writeInt(zone.size)
        zone.forEach {
            it.writeToParcel(dest, 0)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettingGameBean> = object :
            Parcelable.Creator<SettingGameBean> {
            override fun createFromParcel(source: Parcel): SettingGameBean =
                SettingGameBean(source)

            override fun newArray(size: Int): Array<SettingGameBean?> = arrayOfNulls(size)
        }
    }
}

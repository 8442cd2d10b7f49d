/*
 * Groups two SettingGameBean settings and one SettingOtherGameBean, and parcels them by placing
 * each child's own parcel format one after another.
 */
package com.lannevel.poros.girl.entity

import android.os.Parcel
import android.os.Parcelable

data class StaticGameInfo(
    var hpjy: SettingGameBean,   //和平精英
    var wzry: SettingGameBean, //王者荣耀
    var other: SettingOtherGameBean    //其他游戏
): BaseBean(),Parcelable {
    /**
     * The reads must follow the write order hpjy, wzry, other. Both SettingGameBean entries use
     * the same creator, and nothing in the parcel tells them apart, so swapping either side would
     * silently swap the two games.
     */
    constructor(parcel: Parcel) : this(
        SettingGameBean.CREATOR.createFromParcel(parcel),
        SettingGameBean.CREATOR.createFromParcel(parcel),
        SettingOtherGameBean.CREATOR.createFromParcel(parcel)
        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        hpjy.writeToParcel(parcel,0)
        wzry.writeToParcel(parcel,0)
        other.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StaticGameInfo> {
        override fun createFromParcel(parcel: Parcel): StaticGameInfo {
            return StaticGameInfo(parcel)
        }

        override fun newArray(size: Int): Array<StaticGameInfo?> {
            return arrayOfNulls(size)
        }
    }
}

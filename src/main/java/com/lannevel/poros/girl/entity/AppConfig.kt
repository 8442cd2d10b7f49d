/*
 * Holds the heartbeat check interval and makes it Parcelable. writeToParcel writes only
 * heartbeat_interval, not the inherited code and msg, and createFromParcel reads back that single
 * long.
 */
package com.lannevel.poros.girl.entity

import android.os.Parcel
import android.os.Parcelable

data class AppConfig(
    /**
     * 心跳检查间隔
     */
    var heartbeat_interval: Long = 0L
) : BaseBean(){
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(heartbeat_interval)
    }

    companion object CREATOR : Parcelable.Creator<AppConfig> {
        override fun createFromParcel(parcel: Parcel): AppConfig {
            return AppConfig(parcel.readLong())
        }

        override fun newArray(size: Int): Array<AppConfig?> {
            return arrayOfNulls(size)
        }
    }
}

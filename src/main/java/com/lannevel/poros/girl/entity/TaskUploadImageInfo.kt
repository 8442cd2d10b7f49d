/*
 * Carries one uploaded image URL and writes it into a Parcel as a single string, which CREATOR
 * reads back from the same position.
 */
package com.lannevel.poros.girl.entity

import android.os.Parcel
import android.os.Parcelable

data class TaskUploadImageInfo(var oss_url: String = "") : BaseBean() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskUploadImageInfo> = object :
            Parcelable.Creator<TaskUploadImageInfo> {
            // The !! holds for parcels written by writeToParcel, because oss_url is non-null
            // there.
            override fun createFromParcel(source: Parcel): TaskUploadImageInfo = TaskUploadImageInfo(source.readString()!!)
            override fun newArray(size: Int): Array<TaskUploadImageInfo?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(oss_url)
    }
}

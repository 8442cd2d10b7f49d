/*
 * Carries a list of uploaded image URLs through a Parcel as a count followed by one string per
 * entry. createFromParcel must read that layout back in the same order.
 */
package com.lannevel.poros.girl.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 图片上传
 */
data class UploadImageInfo(var oss_url_list: ArrayList<String>) : BaseBean() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadImageInfo> = object :
            Parcelable.Creator<UploadImageInfo> {
            override fun createFromParcel(source: Parcel): UploadImageInfo {
                // The count written first presizes the list and sets how many strings are read;
                // for example, 3 yields three readString calls.
                val size = source.readInt()
                val result = ArrayList<String>(size)
                repeat(size) {
                    // A null entry in the parcel becomes an empty string, so the rebuilt list
                    // holds no nulls.
                    result.add(source.readString() ?: "")
                }
                return UploadImageInfo(result)
            }

            override fun newArray(size: Int): Array<UploadImageInfo?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The count must come before the strings, because the reader needs it before reading any
        // entry.
        writeInt(oss_url_list.size)
        oss_url_list.forEach {
            writeString(it)
        }
    }
}

/*
 * Holds one optional voice-intro string on top of BaseBean and makes it parcelable by writing and
 * reading that single string, with CREATOR rebuilding instances through the Parcel constructor.
 */
package com.lannevel.poros.girl.entity

import android.os.Parcel
import android.os.Parcelable

open class RandomVoiceBean(
    val random_voice_intro: String? = ""
) : BaseBean() {
    constructor(source: Parcel) : this(
        source.readString()
    ) {}

    /**
     * Only random_voice_intro is written, and the Parcel constructor reads exactly one string
     * back, so a null intro round-trips as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(random_voice_intro)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<com.lannevel.poros.girl.entity.RandomVoiceBean> = object :
                Parcelable.Creator<com.lannevel.poros.girl.entity.RandomVoiceBean> {
            override fun createFromParcel(source: Parcel): RandomVoiceBean =
                RandomVoiceBean(source)

            override fun newArray(size: Int): Array<RandomVoiceBean?> = arrayOfNulls(size)
        }
    }
}

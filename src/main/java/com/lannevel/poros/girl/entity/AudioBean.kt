/*
 * Holds the voice intro review marker, review status and duration as plain values.
 */
package com.lannevel.poros.girl.entity

data class AudioBean(
    /** 语音审核标识*/
    var voice_intro_review: String? = "",
    /** 音频审核状态*/
    var voice_intro_review_status: Int,
    /** 音频时长*/
    var voice_intro_duration: Int
)

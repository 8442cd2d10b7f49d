/*
 * Holds update-check fields: only code is required, every other field defaults to null, and the
 * class is not Parcelable.
 */
package com.lannevel.poros.girl.entity

data class UpdateInfo(
    var code: Int,
    var desc: String? = null,
    var fileName: String? = null,
    var md5: String? = null,
    var message: String? = null,
    var mode: String? = null,
    var url: String? = null,
    var version: String? = null
)

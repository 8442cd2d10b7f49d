package app.common.util

import app.device.DeviceInfo

/**
 * The device fields added to every log the tracker uploads (from [DeviceInfo], described at start).
 */
object DeviceInfoCollector {

    @JvmStatic
    fun collectDeviceInfo(): HashMap<String, String> {
        val info = DeviceInfo.Holder.instance
        return hashMapOf(
            "package_name" to (info.context?.packageName ?: DeviceInfo.appPackage),
            "channel" to info.channel,
            "version_code" to info.versionCode,
            "oaid" to info.oaid,
            "brand" to info.brand,
            "model" to (info.model ?: ""),
            "os_version" to info.osVersion,
            "sdk_version" to info.sdkVersion.toString()
        )
    }
}

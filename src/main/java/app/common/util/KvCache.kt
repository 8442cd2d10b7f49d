/*
 * Wraps the default MMKV store with string-keyed typed puts and gets, parcelable storage and
 * removal.
 */
package app.common.util

import android.os.Parcelable
import com.tencent.mmkv.MMKV

object KvCache {
    /**
     * Every access below is null-safe. While mmkv is null, puts do nothing and gets return their
     * default or null.
     */
    var mmkv: MMKV? = MMKV.defaultMMKV()

    fun putValue(key: String, value: Any?) {
        // Only the listed types are written. Null or any other type is ignored, and any older
        // value under the key stays.
        when (value) {
            is String -> mmkv?.encode(key, value)
            is Float -> mmkv?.encode(key, value)
            is Boolean -> mmkv?.encode(key, value)
            is Int -> mmkv?.encode(key, value)
            is Long -> mmkv?.encode(key, value)
            is Double -> mmkv?.encode(key, value)
            is ByteArray -> mmkv?.encode(key, value)
            else -> {}
        }
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        // A decode that throws also falls back to the default.
        return try { mmkv?.decodeBool(key, defaultValue) ?: defaultValue } catch (e: Exception) { defaultValue }
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return try { mmkv?.decodeInt(key, defaultValue) ?: defaultValue } catch (e: Exception) { defaultValue }
    }

    fun <T : Parcelable> getParcelable(key: String, tClass: Class<T>): T? {
        // Unlike getBoolean and getInt, this getter does not catch exceptions.
        return mmkv?.decodeParcelable(key, tClass)
    }

    fun <T : Parcelable> putParcelable(key: String, parcelable: T?) {
        // A null parcelable leaves the stored value in place; only remove deletes it.
        if (parcelable == null) return
        mmkv?.encode(key, parcelable)
    }

    fun remove(key: String) {
        mmkv?.removeValueForKey(key)
    }
}

package app.common.util

import android.os.Parcelable
import com.tencent.mmkv.MMKV

object KvCache {
    /**
     * Every access below is null-safe. While store is null, puts do nothing and gets return their
     * default or null.
     */
    private var store: MMKV? = MMKV.e()

    fun putValue(key: String, value: Any?) {
        // Only the listed types are written. Any other value, including null, is dropped without
        // error.
        when (value) {
            is String -> store?.k(key, value)
            is Float -> store?.g(key, value)
            is Boolean -> store?.l(key, value)
            is Int -> store?.h(key, value)
            is Long -> store?.i(key, value)
            is Double -> store?.f(key, value)
            is ByteArray -> store?.m(key, value)
            is Void -> {}
            else -> {}
        }
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        // Exceptions from the store also fall back to defaultValue.
        return try { store?.a(key, defaultValue) ?: defaultValue } catch (e: Exception) { defaultValue }
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return try { store?.b(key, defaultValue) ?: defaultValue } catch (e: Exception) { defaultValue }
    }

    fun <T : Parcelable> getParcelable(key: String, tClass: Class<T>): T? {
        // Unlike getBoolean and getInt, exceptions here reach the caller.
        return store?.c(key, tClass)
    }

    fun <T : Parcelable> putParcelable(key: String, parcelable: T?) {
        // A null value writes nothing and keeps the old value. Use remove to clear a key.
        if (parcelable == null) return
        store?.j(key, parcelable)
    }

    fun remove(key: String) {
        store?.o(key)
    }
}

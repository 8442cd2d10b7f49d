package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

/**
 * Network state helpers.
 */
object NetworkUtils {

    /** The network currently in use, or null when the device is offline. */
    @JvmStatic
    fun getActiveNetworkInfo(context: Context): NetworkInfo? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo
    }
}

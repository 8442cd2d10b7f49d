package app.analytics

import app.network.endpoints.ApiUrls
import com.aliyun.sls.android.sdk.LOGClient

/**
 * The Aliyun SLS client the tracker's batches are posted with. Its endpoint is the server at
 * [ApiUrls.baseUrl]; the client is made again when that address changes.
 */
object LogClientHolder {
    private var client: LOGClient? = null

    val logClient: LOGClient
        @Synchronized get() {
            val current = client
            if (current != null && current.endPoint == ApiUrls.baseUrl) return current
            return LOGClient(ApiUrls.baseUrl).also { client = it }
        }
}

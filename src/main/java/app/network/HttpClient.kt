package app.network

import app.network.api.ReportApi
import app.network.client.ApiClientHolder
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient

class HttpClient {

    companion object {
        val nullBuilder: HttpClient? = null
        val instance = HttpClient()

        fun newRequest(url: String?): RequestBuilder {
            return app.network.RequestBuilder().apply {
                this.url = url
            }
        }
    }

    inner class RequestBuilder {
        var url: String? = null
        var params: MutableMap<String, Any> = HashMap()
        var multipartParts = mutableListOf<MultipartBody.Part>()
        var body: MultipartBody? = null

        fun addParam(key: String?, value: Any?): RequestBuilder {
            // Null keys or values are dropped silently; a repeated key overwrites the earlier
            // value.
            if (key == null || value == null) return this
            params[key] = value
            return this
        }

        fun get(scheduler: Scheduler = Schedulers.io()): Observable<String> {
            return apiService.get(url, params).subscribeOn(scheduler)
        }

        fun postJson(scheduler: Scheduler = Schedulers.io()): Observable<String> {
            // If serialization throws, the error is printed and an empty string is posted.
            return apiService.postJSON(url, params?.run {
                try {
                    ApiClientHolder.client.toJson(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            }).subscribeOn(scheduler)
        }

        fun postMultipart(scheduler: Scheduler = Schedulers.io()): Observable<String> {
            // Added parts win; body is sent only when the parts list is empty.
            return if (multipartParts.isNotEmpty()) {
                apiService.postMultipart(url, multipartParts).subscribeOn(scheduler)
            } else {
                apiService.postMultipart(url, body).subscribeOn(scheduler)
            }
        }
    }

    /**
     * Must be assigned before any request is built, or access throws.
     */
    lateinit var apiService: ReportApi

    private val okHttpBuilder: OkHttpClient.Builder = OkHttpClient.Builder().apply {
        // 15000 ms, i.e. 15 s, applied separately to connect, read and write.
        val timeout = 15000L
        val timeUnit = TimeUnit.MILLISECONDS
        connectTimeout(timeout, timeUnit)
        readTimeout(timeout, timeUnit)
        writeTimeout(timeout, timeUnit)
    }

    /**
     * Interceptors go onto the shared builder; returns this for chaining.
     */
    fun addInterceptor(interceptor: Interceptor): HttpClient {
        okHttpBuilder.addInterceptor(interceptor)
        return this
    }
}

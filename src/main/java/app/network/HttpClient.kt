/*
 * A single HTTP client that builds a Retrofit ApiService over OkHttp with 15-second timeouts and
 * returns every response body as a String. Callers get a RequestBuilder from newRequest, add a URL
 * and parameters, then pick GET, JSON POST or multipart POST, each returning an Observable. Calls
 * made by the synchronous RxJava adapter run on the subscribing thread, so each request subscribes
 * on the given scheduler, IO by default. Adding an interceptor rebuilds the service, and
 * RequestBuilder reads apiService only when a request is sent.
 */
package app.network

import app.network.api.ApiService
import app.network.client.GsonHolder
import app.network.endpoints.ApiUrls
import app.http.monitor.HttpMonitorInterceptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class HttpClient {

    companion object {
        /**
         * Created once, when the companion is first used.
         */
        val instance = HttpClient()

        @JvmStatic
        fun newRequest(url: String?): RequestBuilder {
            // An inner builder, so its requests go through this instance's current apiService.
            return instance.RequestBuilder().apply {
                this.url = url
            }
        }
    }

    inner class RequestBuilder {
        var url: String? = null
        /**
         * A repeated key overwrites the earlier value.
         */
        var params: MutableMap<String, Any> = HashMap()
        var multipartParts = mutableListOf<MultipartBody.Part>()
        var body: MultipartBody? = null

        fun addParam(key: String?, value: Any?): RequestBuilder {
            // A null key or value is skipped quietly, so optional parameters can be passed without
            // checks.
            if (key == null || value == null) return this
            params[key] = value
            return this
        }

        @JvmOverloads
        fun get(scheduler: Scheduler = Schedulers.io()): Observable<String> {
            // Parameters are sent as the query string.
            return apiService.getQuery(url, params).subscribeOn(scheduler)
        }

        @JvmOverloads
        fun postJson(scheduler: Scheduler = Schedulers.io()): Observable<String> {
            // The map is serialized with Gson; if that throws, the trace is printed and an empty
            // string is posted.
            return apiService.postJson(url, params.run {
                try {
                    GsonHolder.gson.toJson(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            }).subscribeOn(scheduler)
        }

        /** The JSON POST, as the token helper [app.analytics2.AnalyticsUtils.postPoros] names it. */
        fun post(): Observable<String> = postJson()

        @JvmOverloads
        fun postMultipart(scheduler: Scheduler = Schedulers.io()): Observable<String> {
            // Collected parts take precedence; body is used only when no parts were added.
            return if (multipartParts.isNotEmpty()) {
                apiService.postMultipart(url, multipartParts).subscribeOn(scheduler)
            } else {
                apiService.postBody(url, body).subscribeOn(scheduler)
            }
        }
    }

    /**
     * Built from the OkHttp builder below when the client is created, and again when an
     * interceptor is added.
     */
    lateinit var apiService: ApiService

    /**
     * Declared above the init block, so it is built before init calls addInterceptor.
     */
    private val okHttpBuilder: OkHttpClient.Builder = OkHttpClient.Builder().apply {
        val timeout = 15000L
        val timeUnit = TimeUnit.MILLISECONDS
        connectTimeout(timeout, timeUnit)
        readTimeout(timeout, timeUnit)
        writeTimeout(timeout, timeUnit)
    }

    /**
     * Interceptors pile up on the shared builder, and the service is rebuilt so new requests use
     * them; Observables already created keep the old service.
     */
    fun addInterceptor(interceptor: Interceptor): HttpClient {
        okHttpBuilder.addInterceptor(interceptor)
        apiService = buildService()
        return this
    }

    /** Retrofit over the built OkHttp client; every call passes its absolute URL. */
    private fun buildService(): ApiService = Retrofit.Builder()
        .baseUrl(ApiUrls.baseUrl + "/")
        .client(okHttpBuilder.build())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
        .build()
        .create(ApiService::class.java)

    /**
     * Sets apiService on construction, with the monitoring interceptor added first.
     */
    init {
        addInterceptor(HttpMonitorInterceptor())
    }
}

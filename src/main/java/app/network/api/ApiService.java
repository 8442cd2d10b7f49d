/*
 * Retrofit calls that each take the full address through @Url and return the raw answer body as a
 * String Observable, leaving parsing to the caller.
 */
package app.network.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.MultipartBody;

public interface ApiService {
    @POST
    Observable<String> postBody(@Url String url, @Body MultipartBody body);

    /**
     * Each list entry is sent as its own multipart section.
     */
    @Multipart
    @POST
    Observable<String> postMultipart(@Url String url, @Part List<MultipartBody.Part> part);

    /**
     * The fixed header marks the body as UTF-8 JSON, so callers pass an already serialized JSON
     * string.
     */
    @Headers({"Content-Type: application/json;charset=utf-8"})
    @POST
    Observable<String> postJson(@Url String url, @Body String json);

    /**
     * Each map entry becomes one query parameter of the GET.
     */
    @GET
    Observable<String> getQuery(@Url String url, @QueryMap Map<String, Object> param);
}

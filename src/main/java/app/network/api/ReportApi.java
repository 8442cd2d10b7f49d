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

import v.a.a.b.d;

import x.e0;

public interface ReportApi {
    @POST
    d<String> postBody(@Url String url, @Body e0 body);

    @Multipart
    @POST
    d<String> postMultipart(@Url String url, @Part List<e0.c> part);

    /**
     * The fixed header marks the body as UTF-8 JSON, so callers pass an already serialized JSON
     * string.
     */
    @Headers({"Content-Type: application/json;charset=utf-8"})
    @POST
    d<String> postJson(@Url String url, @Body String json);

    @GET
    d<String> getQuery(@Url String url, @QueryMap Map<String, Object> param);
}

/*
 * An OkHttp interceptor that logs each call's start line and thread, times chain.proceed, and
 * hands a RequestRecord to its own HttpStatsCollector. The record holds the URL, the status code
 * and the elapsed milliseconds. A failed call is recorded with code -1 and the exception is
 * rethrown, so callers see the same failure they would without the interceptor.
 */
package app.http.monitor;

import java.io.IOException;

import app.device.Logger;
import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor that logs requests and responses and records their statistics.
 */
public class HttpMonitorInterceptor implements Interceptor {

    /**
     * One per interceptor, but every collector reads and writes the same two fixed preference
     * files.
     */
    public HttpStatsCollector collector;

    /**
     * Constructor.
     */
    public HttpMonitorInterceptor() {
        collector = new HttpStatsCollector();
    }

    /**
     * Logs the request, proceeds with it and records the result.
     *
     * @param chain The interceptor chain.
     * @return The response.
     * @throws IOException If the request fails.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // 执行请求前统计
        Connection connection = chain.connection();
        // OkHttp gives application interceptors a null connection, so the protocol is appended
        // only when this runs as a network interceptor.
        String requestStartMessage = "--> "
                + request.method()
                + ' '
                + request.url()
                + (connection != null ? " " + connection.protocol() : "");
        Logger.printWithTag("HttpMonitor", requestStartMessage);
        Logger.printWithTag("HttpMonitor", "thread id=" + Thread.currentThread().getId());

        Response response;
        // Timing starts after the logging, so it measures only the proceed call and the rest of
        // the chain.
        long start = System.currentTimeMillis();
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // 执行请求失败统计
            Logger.printWithTag("HttpMonitor", "<-- HTTP FAILED: " + e);
            long duration = System.currentTimeMillis() - start;
            HttpStatsCollector.RequestRecord record = new HttpStatsCollector.RequestRecord(
                    request.url().toString(), -1, duration);
            collector.record(record);

            throw e;
        }
        // 执行请求后统计
        long end = System.currentTimeMillis();
        long duration = end - start;
        HttpStatsCollector.RequestRecord record = new HttpStatsCollector.RequestRecord(
                request.url().toString(), response.code(), duration);
        collector.record(record);

        // Example: a 200 with reason "OK" after 120 ms logs "<-- 200 OK ", then the URL, then "
        // (120ms". An empty reason phrase drops both the space and the message.
        String requestEndMessage = "<-- "
                + response.code()
                + (response.message().isEmpty() ? ""
                : ' ' + response.message()) + ' '
                + response.request().url()
                + " (" + duration
                + "ms";
        Logger.printWithTag("HttpMonitor", requestEndMessage);
        return response;
    }
}

package app.http.monitor;

import java.io.IOException;

import app.device.Logger;
import x.b0_2;
import x.h0;
import x.l;
import x.l0;
import x.q0.g.i;
import x.q0.h.g;

/**
 * Interceptor that logs requests and responses and records their statistics.
 */
public class HttpMonitorInterceptor implements b0_2 {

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
    public l0 a(b0_2.a chain) throws IOException {
        g realChain = (g) chain;
        h0 request = realChain.f;
        // 执行请求前统计
        l connection = realChain.a();
        String requestStartMessage = "--> "
                + request.c_3
                + ' '
                + request.b_4
                + (connection != null ? " " + ((i) connection).j() : "");
        Logger.printWithTag("HttpMonitor", requestStartMessage);
        Logger.printWithTag("HttpMonitor", "thread id=" + Thread.currentThread().getId());

        l0 response;
        // The clock starts after the start line is logged, so the recorded duration covers only
        // the call below.
        long start = System.currentTimeMillis();
        try {
            response = realChain.c(request);
        } catch (Exception e) {
            // 执行请求失败统计
            Logger.printWithTag("HttpMonitor", "<-- HTTP FAILED: " + e);
            long duration = System.currentTimeMillis() - start;
            // A failed request is recorded with code -1 and the time until the failure. The
            // exception is then rethrown, so callers still see it.
            HttpStatsCollector.RequestRecord record = new HttpStatsCollector.RequestRecord(
                    request.b_4.l_2, -1, duration);
            collector.record(record);

            throw e;
        }
        // 执行请求后统计
        long end = System.currentTimeMillis();
        long duration = end - start;
        // Success and failure both go through the collector, which keeps only a random sample of
        // records (see HttpStatsCollector.record).
        HttpStatsCollector.RequestRecord record = new HttpStatsCollector.RequestRecord(
                request.b_4.l_2, response.g, duration);
        collector.record(record);

        String requestEndMessage = "<-- "
                + response.g
                + (response.f.isEmpty() ? ""
                : ' ' + response.f) + ' '
                + response.d.b_4
                + " (" + duration
                + "ms";
        Logger.printWithTag("HttpMonitor", requestEndMessage);
        return response;
    }
}

// Stand-in for the Fetch2 downloader (com.tonyodev.fetch2, not served on Maven Central). Downloads are handed on to OkHttp: each
// request is fetched on a pool of the namespace (priority first), written to its file, and its
// progress, failure or completion is reported to the listeners on the main thread.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;
import com.tonyodev.fetch2core.Func;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

/**
 * Runs each enqueued request as a plain OkHttp GET on a daemon pool shared per namespace, ordered
 * by priority and then by queue order, and posts progress, errors and completion to the listeners
 * on the main thread. Unlike Fetch2, nothing is kept in a database, so downloads cannot be paused
 * or resumed and each one restarts from the first byte.
 */
public interface Fetch {
    Fetch addListener(FetchListener listener);

    Fetch enqueue(Request request, Func<Request> func, Func<Error> func2);

    final class Impl implements Fetch {
        private static final Map<String, ThreadPoolExecutor> POOLS = new ConcurrentHashMap<>();
        private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        private static final AtomicLong ORDER = new AtomicLong();

        private final ThreadPoolExecutor pool;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();

        private Impl(FetchConfiguration configuration) {
            pool = POOLS.computeIfAbsent(configuration.namespace, k -> new ThreadPoolExecutor(
                    configuration.concurrentLimit, configuration.concurrentLimit, 30, TimeUnit.SECONDS,
                    new PriorityBlockingQueue<>(), r -> {
                        Thread t = new Thread(r, "fetch-" + k);
                        t.setDaemon(true);
                        return t;
                    }));
        }

        public static Fetch getInstance(FetchConfiguration configuration) {
            return new Impl(configuration);
        }

        @Override
        public Fetch addListener(FetchListener listener) {
            listeners.add(listener);
            return this;
        }

        @Override
        public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
            // The error callback func2 is never called and the request's network type is never
            // read, whereas Fetch2 reports enqueue failures through func2 and holds a download
            // until the chosen network is available.
            pool.execute(new Task(request));
            if (func != null) {
                mainHandler.post(() -> func.call(request));
            }
            return this;
        }

        /** One download, ordered by priority, then by the order it was queued in. */
        private final class Task implements Runnable, Comparable<Task> {
            final Request request;
            final long order = ORDER.incrementAndGet();

            Task(Request request) {
                this.request = request;
            }

            @Override
            public int compareTo(Task other) {
                int byPriority = other.request.getPriority().compareTo(request.getPriority());
                return byPriority != 0 ? byPriority : Long.compare(order, other.order);
            }

            @Override
            public void run() {
                long downloaded = 0;
                long total = -1;
                okhttp3.Request call = new okhttp3.Request.Builder().url(request.getUrl()).build();
                try (okhttp3.Response response = CLIENT.newCall(call).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        fail(new Download(request, 0, -1), Error.REQUEST_NOT_SUCCESSFUL,
                                new IOException("HTTP " + response.code()));
                        return;
                    }
                    total = body.contentLength();
                    File file = new File(request.getFile());
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    long start = System.currentTimeMillis();
                    int lastProgress = -2;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            downloaded += n;
                            Download state = new Download(request, downloaded, total);
                            if (state.getProgress() != lastProgress) {
                                lastProgress = state.getProgress();
                                long elapsed = Math.max(1, System.currentTimeMillis() - start);
                                long speed = downloaded * 1000 / elapsed;
                                long eta = total > 0 && speed > 0 ? (total - downloaded) * 1000 / speed : -1;
                                mainHandler.post(() -> {
                                    for (FetchListener l : listeners) l.onProgress(state, eta, speed);
                                });
                            }
                        }
                    }
                    Download done = new Download(request, downloaded, total > 0 ? total : downloaded);
                    mainHandler.post(() -> {
                        for (FetchListener l : listeners) l.onCompleted(done);
                    });
                } catch (SocketTimeoutException e) {
                    fail(new Download(request, downloaded, total), Error.CONNECTION_TIMED_OUT, e);
                } catch (IOException | RuntimeException e) {
                    fail(new Download(request, downloaded, total), Error.UNKNOWN, e);
                }
            }

            private void fail(Download download, Error error, Throwable throwable) {
                mainHandler.post(() -> {
                    for (FetchListener l : listeners) l.onError(download, error, throwable);
                });
            }
        }
    }
}

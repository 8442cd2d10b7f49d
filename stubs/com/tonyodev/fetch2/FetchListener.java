// Stand-in for the Fetch2 downloader (com.tonyodev.fetch2, not served on Maven Central): download events, delivered on the main thread.
package com.tonyodev.fetch2;

public interface FetchListener {
    void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);

    void onError(Download download, Error error, Throwable throwable);

    void onCompleted(Download download);
}

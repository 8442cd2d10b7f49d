// Stand-in for the Fetch2 downloader (com.tonyodev.fetch2, not served on Maven Central): a listener that overrides only the events it wants.
package com.tonyodev.fetch2;

public abstract class AbstractFetchListener implements FetchListener {
    @Override
    public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
    }

    @Override
    public void onError(Download download, Error error, Throwable throwable) {
    }

    @Override
    public void onCompleted(Download download) {
    }
}

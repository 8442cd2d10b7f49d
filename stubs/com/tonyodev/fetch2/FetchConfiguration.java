// Stand-in for the Fetch2 downloader (com.tonyodev.fetch2, not served on Maven Central): a downloader's namespace and how many downloads run at once.
package com.tonyodev.fetch2;

import android.content.Context;

/**
 * Holds the namespace and concurrent-download limit that Fetch.Impl reads, and the builder raises
 * any limit below 1 to 1.
 */
public class FetchConfiguration {
    final Context appContext;
    final String namespace;
    final int concurrentLimit;

    private FetchConfiguration(Context appContext, String namespace, int concurrentLimit) {
        this.appContext = appContext;
        this.namespace = namespace;
        this.concurrentLimit = concurrentLimit;
    }

    public static class Builder {
        private final Context appContext;
        private String namespace = "LibGlobalFetchLib";
        private int concurrentLimit = 1;

        public Builder(Context context) {
            appContext = context.getApplicationContext();
        }

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            this.concurrentLimit = Math.max(1, limit);
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(appContext, namespace, concurrentLimit);
        }
    }
}

// Stand-in for the Fetch2 downloader (com.tonyodev.fetch2, not served on Maven Central): the state of one download.
package com.tonyodev.fetch2;

public class Download {
    private final Request request;
    private final long downloaded;
    private final long total;

    Download(Request request, long downloaded, long total) {
        this.request = request;
        this.downloaded = downloaded;
        this.total = total;
    }

    public String getUrl() {
        return request.getUrl();
    }

    public String getFile() {
        return request.getFile();
    }

    /** Percent done (0..100), or -1 while the size is unknown. */
    public int getProgress() {
        if (total <= 0) {
            return -1;
        }
        return (int) (downloaded * 100 / total);
    }
}

// Stand-in for the Fetch2 downloader (com.tonyodev.fetch2, not served on Maven Central): why a download failed.
package com.tonyodev.fetch2;

public enum Error {
    /** The server did not answer with a 2xx status. */
    REQUEST_NOT_SUCCESSFUL,
    /** The connection or the transfer timed out. */
    CONNECTION_TIMED_OUT,
    /** Any other failure (no network, disk full ...). */
    UNKNOWN
}

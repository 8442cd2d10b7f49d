// Stand-in for the Fetch2 downloader (com.tonyodev.fetch2, not served on Maven Central): the networks a download may run on.
package com.tonyodev.fetch2;

public enum NetworkType {
    /** Any network. */
    ALL
}

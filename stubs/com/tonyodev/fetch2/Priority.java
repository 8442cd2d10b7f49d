// Stand-in for the Fetch2 downloader (com.tonyodev.fetch2, not served on Maven Central): the order queued downloads start in.
package com.tonyodev.fetch2;

public enum Priority {
    LOW, NORMAL, HIGH
}

// Stand-in for the Fetch2 downloader (com.tonyodev.fetch2, not served on Maven Central): a callback with one value.
package com.tonyodev.fetch2core;

public interface Func<R> {
    void call(R result);
}

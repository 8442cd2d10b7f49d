package app.sdk.core.impl;

import app.sdk.listener.ResultListener;

/**
 * Client of key/value queries.
 */
public class QueryClient {

    /**
     * The listeners of one key/value answer: keyListener gets its key, valueListener its value.
     */
    public static class ResponseCallback {
        public ResultListener keyListener;
        public ResultListener valueListener;
    }
}

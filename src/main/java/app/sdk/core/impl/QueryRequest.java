package app.sdk.core.impl;

import app.sdk.core.CompletionEvent;
import app.sdk.listener.ResultListener;

/**
 * A record query: resultListener gets the list of (record, value) pairs, converted; the
 * completionHandler is told when the query has finished.
 */
public class QueryRequest {
    public ResultListener resultListener;
    public CompletionHandler completionHandler;

    public interface CompletionHandler {
        void onComplete(CompletionEvent event);
    }
}

package app.sdk.listener;

/**
 * Receives the result of a query.
 */
public interface ResultListener<T> {
    void onResult(T result);
}

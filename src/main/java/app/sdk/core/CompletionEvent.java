package app.sdk.core;

/**
 * Tells a query's completion handler that the query has finished.
 */
public class CompletionEvent {
}

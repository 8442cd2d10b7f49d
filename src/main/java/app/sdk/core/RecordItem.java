package app.sdk.core;

/**
 * A stored record that converts to the form handed to result listeners.
 */
public interface RecordItem<T> {
    T convert();
}

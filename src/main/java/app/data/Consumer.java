package app.data;

import androidx.lifecycle.Observer;

/**
 * A handler of values that is also a LiveData observer: every value observed is handed to
 * {@link #accept}.
 */
public interface Consumer<T> extends Observer<T> {
    void accept(T value);

    @Override
    default void onChanged(T value) {
        accept(value);
    }
}

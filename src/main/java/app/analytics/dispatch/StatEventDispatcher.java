package app.analytics.dispatch;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs stat work one item at a time, in order, off the calling thread. instance is the dispatcher
 * in use; while it is null, AnalyticsUtils.dispatchEvent drops events.
 */
public class StatEventDispatcher {
    public static StatEventDispatcher instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void dispatch(StatEvent event) {
        executor.execute(event);
    }
}

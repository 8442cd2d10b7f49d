package boxtracker.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the tracker's background work (batch uploads) one task at a time, in order.
 */
public class TaskExecutor {

    public static final class Holder {
        public static final TaskExecutor INSTANCE = new TaskExecutor();
    }

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) {
        executor.execute(task);
    }
}

package scheduling;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Where background loads run and where their results are delivered. */
public final class TaskSchedulers {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private TaskSchedulers() {
    }

    /** Worker threads for loading. */
    public static Executor background() {
        return BACKGROUND;
    }

    /** Delivers on the given executor. */
    public static Executor fromExecutor(Executor executor) {
        return executor;
    }
}

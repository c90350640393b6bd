package tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The shared executors of the loaders. */
public final class TaskExecutors {
    private static final Executor DELIVERY = Executors.newSingleThreadExecutor();

    private TaskExecutors() {
    }

    /** One thread that hands results on in the order the loads finished. */
    public static Executor getDeliveryExecutor() {
        return DELIVERY;
    }
}

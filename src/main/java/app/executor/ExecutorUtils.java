/*
 * Hands back the given executor wrapped in an ExecutorWrapper.
 */
package app.executor;

import java.util.concurrent.Executor;

public abstract class ExecutorUtils {
    public static Executor wrap(Executor executor) {
        return new ExecutorWrapper(executor);
    }
}

/*
 * Forwards each task unchanged to the executor given to the constructor, adding nothing of its
 * own.
 */
package app.executor;

import java.util.concurrent.Executor;

/**
 * Runs each task on the wrapped executor.
 */
public class ExecutorWrapper implements Executor {
    private final Executor executor;

    public ExecutorWrapper(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}

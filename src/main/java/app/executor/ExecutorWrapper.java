package app.executor;

import java.util.concurrent.Executor;

/**
 * Hands every task to the wrapped executor; callers see only the Executor interface.
 */
class ExecutorWrapper implements Executor {
    private final Executor executor;

    ExecutorWrapper(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}

package task;

import android.os.Handler;
import android.os.Looper;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.imageview.PageMode;
import jobs.Job;

/**
 * Runs the jobs its tasks are given, one at a time and in order, on one worker thread for each
 * kind of task (its page mode), and hands each result back to the task on the main thread.
 */
public class TaskQueue {
    private final Map<PageMode, ExecutorService> workers = new EnumMap<>(PageMode.class);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean released;

    synchronized boolean enqueue(BaseTask task, Job job) {
        if (released) {
            return false;
        }
        ExecutorService worker = workers.get(task.getJobType());
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
            workers.put(task.getJobType(), worker);
        }
        worker.execute(() -> {
            Object result = task.executeJob(job);
            task.finishJob(result);
            mainHandler.post(() -> task.publishResult(result));
        });
        return true;
    }

    /** Stops the workers; jobs added later are refused. */
    public synchronized void release() {
        released = true;
        for (ExecutorService worker : workers.values()) {
            worker.shutdownNow();
        }
    }
}

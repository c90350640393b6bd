package task;

import app.imageview.PageMode;
import jobs.Job;

/**
 * A worker for one kind of job: its jobs run on the queue's worker thread through executeJob, and
 * each result comes back through finishJob (on that thread) and publishResult (on the main thread).
 */
public abstract class BaseTask {
    private final TaskQueue queue;

    public BaseTask(TaskQueue queue) {
        this.queue = queue;
    }

    /** Runs the job on the worker thread and returns its result. */
    public abstract Object executeJob(Job job);

    /** Called on the worker thread with the result of executeJob. */
    public void finishJob(Object result) {
    }

    /** Called on the main thread with the result of executeJob; the base task hands it to no one. */
    public void publishResult(Object result) {
    }

    /** The kind of job this task runs; the queue runs each kind on its own worker thread. */
    public abstract PageMode getJobType();

    /** Queues the job; false when the queue has been released. */
    public boolean addJob(Job job) {
        return queue.enqueue(this, job);
    }
}

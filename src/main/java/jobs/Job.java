package jobs;

import app.imageview.LayerCallback;

/**
 * A piece of work a layer hands to the editor host (image loads, effect runs).
 */
public interface Job {

    /** Who receives the job's result; a job that reports to no one has none. */
    default LayerCallback getCallback() {
        return null;
    }
}

package jobs;

/**
 * A piece of work a layer hands to the editor host (image loads, effect runs).
 */
public interface Job {
}

package callbacks;

/** Receives the value of a finished background load, on the thread the load delivers on. */
public interface ResultCallback<T> {
    void deliver(T data);
}

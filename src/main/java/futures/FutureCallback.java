package futures;

/**
 * Told once when a future completes: its value, or the failure that ended it.
 */
public interface FutureCallback<V> {

    void onSuccess(V result);

    void onFailure(Throwable t);
}

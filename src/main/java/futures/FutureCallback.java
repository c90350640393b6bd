package futures;

/**
 * Receives the outcome of a ListenableFuture.
 */
public interface FutureCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable throwable);
}

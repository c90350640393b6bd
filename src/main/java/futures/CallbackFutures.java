package futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Calls a FutureCallback on the given executor once a ListenableFuture completes.
 */
public final class CallbackFutures {

    private CallbackFutures() {
    }

    public static <T> void addCallback(ListenableFuture<T> future, FutureCallback<? super T> callback, Executor executor) {
        future.addListener(() -> {
            T value;
            try {
                value = future.get();
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause() != null ? e.getCause() : e);
                return;
            } catch (InterruptedException | RuntimeException e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(value);
        }, executor);
    }
}

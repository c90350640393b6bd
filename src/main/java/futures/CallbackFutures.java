package futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class CallbackFutures {

    private CallbackFutures() {
    }

    /**
     * Calls back on the executor once the future is done. A cancelled or failed future reports
     * its cause through onFailure.
     */
    public static <V> void addCallback(final ListenableFuture<V> future,
                                       final FutureCallback<? super V> callback,
                                       Executor executor) {
        future.addListener(() -> {
            V value;
            try {
                value = future.get();
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause() != null ? e.getCause() : e);
                return;
            } catch (Throwable t) {
                callback.onFailure(t);
                return;
            }
            callback.onSuccess(value);
        }, executor);
    }
}

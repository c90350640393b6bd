package events;

import java.util.concurrent.Executor;

import callbacks.ResultCallback;

/**
 * A one-shot background job: the source runs on the runOn executor once listen is called, and
 * every value it emits is passed to the callback through the deliverOn executor.
 */
public final class EventStream<T> {
    private final EventSource<T> source;
    private Executor worker = Runnable::run;
    private Executor delivery = Runnable::run;

    private EventStream(EventSource<T> source) {
        this.source = source;
    }

    public static <T> EventStream<T> create(EventSource<T> source) {
        return new EventStream<>(source);
    }

    public EventStream<T> runOn(Executor executor) {
        this.worker = executor;
        return this;
    }

    public EventStream<T> deliverOn(Executor executor) {
        this.delivery = executor;
        return this;
    }

    public void listen(final ResultCallback<T> callback) {
        worker.execute(() -> source.produce(value -> delivery.execute(() -> callback.deliver(value))));
    }
}

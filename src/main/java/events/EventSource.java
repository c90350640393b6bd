package events;

/** Produces the values of an EventStream, on the stream's worker thread. */
public interface EventSource<T> {
    void produce(EventEmitter<T> emitter);
}

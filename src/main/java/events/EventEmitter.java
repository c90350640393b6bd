package events;

/** Hands each value an EventSource produces on to the stream's listener. */
public interface EventEmitter<T> {
    void onNext(T value);
}

// Stand-in for Play Core tasks (com.google.android.play.core.tasks): the result of an
// asynchronous call. Listeners added after completion are called at once.
package com.google.android.play.core.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls listeners directly on the thread that completes the task or adds them; Play's Task posts
 * them to the main thread by default.
 */
public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<OnSuccessListener<? super T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * Returns the field unchecked, so null before completion or after a failure; Play throws in
     * both cases.
     */
    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (complete) {
            if (exception == null) listener.onSuccess(result);
        } else {
            successListeners.add(listener);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (complete) {
            if (exception != null) listener.onFailure(exception);
        } else {
            failureListeners.add(listener);
        }
        return this;
    }

    /** Completes the task with a result. */
    public void setResult(T value) {
        complete = true;
        result = value;
        for (OnSuccessListener<? super T> l : successListeners) l.onSuccess(value);
        successListeners.clear();
        failureListeners.clear();
    }

    /** Completes the task with a failure. */
    public void setException(Exception e) {
        complete = true;
        exception = e;
        for (OnFailureListener l : failureListeners) l.onFailure(e);
        successListeners.clear();
        failureListeners.clear();
    }
}

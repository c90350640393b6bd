/*
 * Two static hooks for a timer listener, both with empty bodies, so calling them does nothing.
 */
package app.preview;

public abstract  class TimerListenerHelper {

    public static void attachListener(ProgressTimer.TimerListener listener) {
    }

    public static void detachListener(ProgressTimer.TimerListener listener) {
    }
}

/*
 * Steps progress from 0 up to total, posting one message per step on the main looper and reporting
 * each value to a TimerListener. start calls onStart and posts the first tick. Each tick reports
 * the value, increments it and schedules the next tick after interval ms; reaching total calls
 * stop, which drops pending messages, resets progress to 0 and calls onFinish. pause removes the
 * pending tick, and resume posts one after the unused part of a step.
 */
package app.preview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

public class ProgressTimer {


    private final int total;
    private int progress = 0;
    private int interval; // ms
    private long pausedElapsed;
    private TimerListener listener;
    /**
     * The handler is static and holds its timer only weakly, so queued messages do not keep a
     * dropped timer reachable.
     */
    private final TickHandler handler = new TickHandler(this);


    public interface TimerListener {
        void onStart();
        void setTimerProgress(int progress);

        void onFinish();
    }

    private static class TickHandler extends Handler {

        private final WeakReference owner;

        public TickHandler(ProgressTimer owner) {
            super(Looper.getMainLooper());
            this.owner = new WeakReference(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            ProgressTimer timer = (ProgressTimer) owner.get();
            // Only message 1 drives ticks, and a tick for a timer that has already been collected
            // is ignored.
            if (msg.what == 1 && timer != null) {
                ProgressTimer.dispatchTick(timer);
            }
        }
    }

    public ProgressTimer(int totalSeconds) {
        this.total = totalSeconds;
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public void setInterval(int intervalMillis) {
        // Spreads the whole duration across the steps with integer division: 10000 ms over 10
        // steps gives 1000 ms, while 10000 over 3 gives 3333, dropping 1 ms.
        interval = intervalMillis / total;
    }


    private void tick() {
        // 完成
        if (progress == total) {
            //关闭
            stop();
            return;
        }
        // Without a listener a tick neither advances nor reschedules, so the timer stalls until it
        // is started again.
        if (listener != null) {
            Log.e("Timer", "setTimerProgress: ");
            // The listener sees the value before the increment, so 0 to total-1 are reported and
            // the following tick, at total, calls stop.
            listener.setTimerProgress(progress);
            progress++;
            handler.sendEmptyMessageDelayed(1,interval);
        }
    }

    public void pause(long timestamp) {
        if (this.progress > 0 && this.progress < this.total){
            // The position within the current step is taken as timestamp modulo interval; with
            // interval 1000 and timestamp 2300 this is 300, so resume waits 700 ms. Before the
            // first step or at the end it is 0, and resume waits a full step.
            pausedElapsed = timestamp % interval;
        } else {
            pausedElapsed = 0;
        }
        handler.removeCallbacksAndMessages(null);
    }

    public void resume() {
        long delay = interval - pausedElapsed;
        // Posts the next tick without checking the listener or whether a pause happened.
        handler.sendEmptyMessageDelayed(1, delay);
    }


    public void clearListener() {
        this.listener = null;
    }

    public void start() {
        if (listener != null) {
            listener.onStart();
            // Pending ticks are removed first so repeated starts do not run two chains; progress
            // is not reset here, so a new start continues from the current value.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(1);
        }

    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        progress = 0;
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * Static bridge that lets TickHandler reach the private tick method.
     */
    static void dispatchTick(ProgressTimer timer) {
        timer.tick();
    }

}

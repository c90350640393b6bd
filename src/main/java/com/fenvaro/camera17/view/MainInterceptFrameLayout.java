/*
 * Root layout that restarts a five-minute idle timer on every touch event it dispatches and calls
 * IdleCallback.IdleState when that timer runs out. While isIntercept is true, which is the
 * default, it intercepts every gesture, so child views receive no touch events.
 * setIsIntercept(false) lets events through to the children. startIdleTimer and stopIdleTimer arm
 * and cancel the same timer from outside.
 */
package com.fenvaro.camera17.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * 闲时布局回调
 */

public class MainInterceptFrameLayout extends FrameLayout {

    private boolean isIntercept = true;
    private IdleCallback callback;
    /**
     * 5 * 60 * 1000 = 300000 ms, five minutes.
     */
    private final int timeoutMillis = 5 * 60 * 1000;
    private final IdleHandler idleHandler;

    public interface IdleCallback {
        void IdleState();
    }

    public MainInterceptFrameLayout(Context context) {
        this(context, null);
    }

    public MainInterceptFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainInterceptFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        idleHandler = new IdleHandler(this);
    }

    /**
     * Main-looper handler that holds the layout weakly, so a pending five-minute message cannot
     * keep a detached layout alive. Message 1 means the timeout expired.
     */
    private static class IdleHandler extends Handler {

        private final WeakReference<MainInterceptFrameLayout> layoutRef;

        public IdleHandler(MainInterceptFrameLayout layout) {
            super(Looper.getMainLooper());
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainInterceptFrameLayout lay = layoutRef.get();
            if (lay != null) {
                if (msg.what == 1) {
                    notifyIdleStatic(lay);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isIntercept;
    }

    public void setCallback(IdleCallback callback) {
        this.callback = callback;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private static void notifyIdleStatic(MainInterceptFrameLayout layout) {
        layout.notifyIdle();
    }

    private void notifyIdle() {
        if (callback != null) {
            callback.IdleState();
        }
    }

    public void startIdleTimer() {
        if (idleHandler != null) {
            // Clearing first keeps at most one timeout pending, so repeated calls push the
            // deadline back instead of stacking callbacks.
            idleHandler.removeCallbacksAndMessages(null);
            idleHandler.sendEmptyMessageDelayed(1, timeoutMillis);
        }
    }

    public void stopIdleTimer() {
        if (idleHandler != null) {
            idleHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        // Every event, each move included, resets the countdown before interception decides who
        // handles it.
        if (idleHandler != null) {
            idleHandler.removeCallbacksAndMessages(null);
            idleHandler.sendEmptyMessageDelayed(1, timeoutMillis);
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setIsIntercept(boolean isIntercept) {
        this.isIntercept = isIntercept;
    }

}

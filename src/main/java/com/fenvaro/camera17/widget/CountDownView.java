/*
 * Shows a countdown on screen and calls a listener when it reaches zero. startCountDown shows the
 * view and sets the remaining seconds. Each step sends message 1 a second later to a main-thread
 * handler, which lowers the count by one until zero hides the view and calls onCountDownFinished.
 * A tick sound is loaded on a separate thread after inflation and handed back on the main
 * executor, and it plays during the last three seconds when requested. Detaching cancels the
 * countdown and releases the player; a sound that finishes loading after that is released at once.
 */
package com.fenvaro.camera17.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import resources.RawIds;
import resources.ViewIds;

public class CountDownView extends FrameLayout {

    private CountDownHandler handler;
    private TextView countText;
    private MediaPlayer player;
    private int remaining = 0;
    private boolean playTick = false;
    private boolean soundReleased = false;

    private CountDownListener listener;

    /**
     * Uses the looper of the thread that creates it in onFinishInflate, and message 1 is the only
     * tick.
     */
    private class CountDownHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setRemaining(remaining - 1);
                    break;
            }
        }
    }

    public CountDownView(Context context) {
        this(context, null);
    }


    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 在后台线程加载倒计时提示音
    private void loadSound() {
        Futures.addCallback(CallbackToFutureAdapter.getFuture(new CallbackToFutureAdapter.Resolver() {
            @Override
            public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // MediaPlayer.create returns null when the resource cannot be prepared, so
                        // a null result means no sound.
                        completer.set(MediaPlayer.create(getContext(), RawIds.count_down_tick));
                    }
                }).start();
                return null;
            }
        }), new FutureCallback() {

            @Override
            public void onSuccess(Object result) {
                MediaPlayer loaded = (MediaPlayer) result;
                // The load can finish after detach; in that case the player is released instead of
                // kept.
                if (soundReleased) {
                    if (loaded != null) {
                        loaded.release();
                    }
                } else {
                    player = loaded;
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        }, ContextCompat.getMainExecutor(getContext()));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The handler and text view exist only after inflation, so startCountDown needs a view
        // inflated from a layout.
        handler = new CountDownHandler();
        countText = findViewById(ViewIds.count_down_text);

        loadSound();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCountDown();
        soundReleased = true;
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public void startCountDown(int seconds, boolean playTick) {
        if (seconds <= 0) {
            return;
        }
        setVisibility(VISIBLE);
        this.playTick = playTick;
        // Removing any pending tick before restarting stops two message chains from running at
        // once and doubling the speed.
        handler.removeMessages(1);
        setRemaining(seconds);
    }

    public void cancelCountDown() {
        if (remaining > 0) {
            remaining = 0;
            handler.removeMessages(1);
            setVisibility(INVISIBLE);
        }
    }

    public boolean isRunning() {
        return remaining > 0;
    }

    /**
     * The listener is called without a null check, so it must be set before a countdown starts.
     * Starting at 5 shows 5, 4, 3, 2, 1 with ticks on the last three, then finishes about five
     * seconds later.
     */
    private void setRemaining(int remaining) {
        listener.avoidSleep();
        this.remaining = remaining;
        if (remaining == 0) {
            setVisibility(INVISIBLE);
            listener.onCountDownFinished();
        } else {
            // Formatting with the configuration locale makes the digits follow the device locale.
            String stringNum = String.format(getResources().getConfiguration().locale, "%d", remaining);
            countText.setText(stringNum);
            if (playTick && remaining <= 3 && player != null) {
                player.start();
            }
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    public void setCountDownFinishedListener(CountDownListener listener) {
        this.listener = listener;
    }

    public interface CountDownListener {
        void onCountDownFinished();

        void avoidSleep();
    }

}

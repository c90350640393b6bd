/*
 * Animates one float with no timer of its own. start records the start time and both endpoints.
 * Each update the caller drives then computes the value from elapsed real time through an
 * accelerate-decelerate curve. getValue reads the latest result. Once the duration has passed,
 * update snaps to the end value and returns false.
 */
package ui.motion;

import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Animates a single float from start to end.
 */
public class FloatAnimator {

    private boolean finished = true;
    /**
     * In milliseconds, the unit of SystemClock.elapsedRealtime; defaults to 250.
     */
    private long duration = 250;
    private long startTime;
    private float startValue;
    private float endValue;
    private float currentValue;

    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    public boolean update() {
        if (finished) return false;
        long now = SystemClock.elapsedRealtime();
        long dt = now - startTime;
        // At or past the duration the end value is set exactly, so float error cannot leave the
        // value short of endValue.
        if (dt >= duration) {
            finished = true;
            currentValue = endValue;
            return false;
        }
        // For example, with duration 250 and dt 125 the fraction is 0.5, which the curve maps to
        // 0.5, so an animation from 0 to 100 gives 50.
        float v = interpolator.getInterpolation((float) dt / (float) duration);
        currentValue = lerp(startValue, endValue, v);
        return true;
    }

    public void start(float fromValue, float toValue) {
        finished = false;
        startTime = SystemClock.elapsedRealtime();
        startValue = fromValue;
        endValue = toValue;
        currentValue = fromValue;
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    /**
     * Stopping freezes the value where the last update left it.
     */
    public void stop() {
        finished = true;
    }

    public float getValue() {
        return currentValue;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Takes effect on the next update, even in the middle of an animation; a zero duration
     * finishes on the first update.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }
}

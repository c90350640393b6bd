package com.fenvaro.camera.common.ui;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Overlay used as a screen flash. show fades it in and forces the window to full brightness, and
 * hide restores the brightness saved by show.
 */
public class NoModeFlashView extends View {

    private int savedBrightness;

    private float savedWindowBrightness;

    private final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    public NoModeFlashView(Context context) {
        this(context, null);
    }

    public NoModeFlashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoModeFlashView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setScreenBrightness(int brightness, Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Converts from the system 0–255 scale to the window's 0–1 scale, for example 255 → 1.0
        // and 125 → about 0.49.
        layoutParams.screenBrightness = brightness / 255f;
        window.setAttributes(layoutParams);
    }

    private int getSystemBrightness(Activity activity) {
        // Returns 125 when the setting has no value.
        return Settings.System.getInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    private void fadeView(View view, float from, float to, Animation.AnimationListener listener) {
        Animation animation = new AlphaAnimation(from, to);
        // Keeps the final alpha once the 100 ms fade ends.
        animation.setFillAfter(true);
        animation.setDuration(100L);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    public boolean show(Activity activity) {
        setVisibility(VISIBLE);
        fadeView(this, 0f, 1f, animationListener);
        // Also saves the window's current value, which hide restores, so a window with no override
        // goes back to having none.
        savedBrightness = getSystemBrightness(activity);
        savedWindowBrightness = activity.getWindow().getAttributes().screenBrightness;
        setScreenBrightness(255, activity);
        return true;
    }

    public void hide(Activity activity) {
        // Without this guard, a hide with no earlier show would apply the initial saved brightness
        // of 0.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            fadeView(this, 1f, 0.0f, animationListener);
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.screenBrightness = savedWindowBrightness;
            activity.getWindow().setAttributes(layoutParams);
        }
    }
}

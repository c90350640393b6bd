/*
 * Reports every touch event passing through this layout to an optional listener before normal
 * dispatch. The listener therefore fires for each down, move and up event of a gesture rather than
 * once per gesture. Children still receive the events unchanged.
 */
package com.fenvaro.camera17.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 空白布局，触摸时通知回调
 */
public class BlankLayout extends FrameLayout {
    private TouchListener callback;

    public interface TouchListener {
        void onUserTouch();
    }


    public BlankLayout(Context context) {
        this(context, null);
    }

    public BlankLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlankLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(TouchListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (callback != null) {
            callback.onUserTouch();
        }
        return super.dispatchTouchEvent(ev);
    }
}

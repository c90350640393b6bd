/*
 * Shows a short exposure lock or unlock label and hides it about a second later. showLockState
 * sets the text, shows the view and schedules message 1 on a handler created in onFinishInflate.
 * The handler calls updateVisibility with 3, which removes pending messages and sets the view
 * GONE.
 */
package com.fenvaro.camera17.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import resources.ViewIds;

public class ExposureTextView extends FrameLayout {

    private final int defaultValue = 4;
    private TextView textView;

    private ExposureHandler handler;

    private class ExposureHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    updateVisibility(3);
                    break;
            }
        }
    }

    public ExposureTextView(Context context) {
        this(context, null);
    }

    public ExposureTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExposureTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        handler = new ExposureHandler();
        textView = findViewById(ViewIds.exposure_text);

    }

    private void updateVisibility(int value) {
        // A non-negative value hides the view at once; a negative one schedules another hide check
        // a second later.
        if (value >= 0) {
            handler.removeMessages(1);
            setVisibility(GONE);
        } else {
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    public void showLockState(boolean lock) {
        textView.setText(lock ? "曝光锁定" : "曝光解锁");
        setVisibility(VISIBLE);
        // Dropping the pending hide before posting a new one keeps the label up a full second
        // after the latest call.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
    }
}

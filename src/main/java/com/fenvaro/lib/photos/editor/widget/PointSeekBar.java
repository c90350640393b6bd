/*
 * Draws five circles spaced evenly across the view, with radii from RADII scaled by screen
 * density; the one at selectPosition is in selectColor and the rest are grey. Lifting a finger
 * maps its x to a slot, selects that slot and passes the slot's RADII value to the listener.
 * setSelectPosition alone repaints without calling the listener.
 */
package com.fenvaro.lib.photos.editor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five dots of growing size, one per brush size; a tap picks the nearest dot and reports
 * its radius.
 */
public class PointSeekBar extends View {
    /**
     * Radii in dp; the array length also sets how many equal slots the width is split into.
     */
    private static final int[] RADII = {4, 6, 8, 10, 12};

    public interface PointSelectListener {
        void onBlurRadiusChanged(int radius);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PointSelectListener listener;
    private int selectPosition;
    private int selectColor = Color.WHITE;

    public PointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPointSeekBar(PointSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        invalidate();
    }

    public void setSelectColor(int color) {
        selectColor = color;
        invalidate();
    }

    private float centerX(int i) {
        // Centre of slot i: on a width of 500, slot 0 is at 50 and slot 4 at 450.
        return getWidth() * (i + 0.5f) / RADII.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < RADII.length; i++) {
            paint.setColor(i == selectPosition ? selectColor : Color.GRAY);
            canvas.drawCircle(centerX(i), getHeight() / 2f, RADII[i] * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The slot comes from x, so x=260 on width 500 gives 260*5/500 = 2. Clamping puts
            // touches outside the view at slot 0 or 4, and max(1, width) avoids dividing by zero
            // before layout.
            int position = Math.min(RADII.length - 1, Math.max(0, (int) (event.getX() * RADII.length / Math.max(1, getWidth()))));
            setSelectPosition(position);
            if (listener != null) {
                listener.onBlurRadiusChanged(RADII[position]);
            }
        }
        return true;
    }
}

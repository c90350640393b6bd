/*
 * Extends the Material Slider so that, on top of the normal slider, it draws a white tick at every
 * whole number from 0 up to valueTo, along with an optional line at the current value. Ticks sit
 * at the same horizontal position valueToFraction gives, and they mirror in right-to-left layouts.
 * The end ticks, and every lineRingSwell-th tick when that is above 2, use the wider stroke. The
 * indicator uses the thumb tint for the current drawable state and is drawn only when
 * setIndicatorVisible(true) has been called. Value labels are turned off.
 */
package com.fenvaro.camera17.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;

import androidx.core.view.ViewCompat;

import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.Slider;

import app.resources2.DimenIds;
import app.resources2.StyleableRes;

public class UiOuterRingSlider extends Slider {
    private static String TAG="UiOuterRingSlider";
    /**
     * Read from resources and returned by getTrackTop. onDraw does not use it.
     */
    private final float trackTop;
    private final int tickLength;
    private final int tickWidth;
    private final int majorTickWidth;
    private final int indicatorLength;
    private final int indicatorWidth;
    /**
     * Taken once, during construction. Later changes to the thumb tint do not change the indicator
     * colour.
     */
    private final ColorStateList thumbTint;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineRingSwell = 0;
    private boolean isIndicatorVisible = false;
    /**
     * Pixel offset from the vertical centre for both ticks and indicator. It comes from the
     * trackOffset styled attribute and defaults to 0.
     */
    private final int trackOffset;

    public UiOuterRingSlider(Context context) {
        this(context, null);
    }

    public UiOuterRingSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UiOuterRingSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        trackTop = context.getResources().getDimension(DimenIds.ringTrackTop);
        tickLength = getResources().getDimensionPixelOffset(DimenIds.ringTickLength);
        tickWidth = getResources().getDimensionPixelOffset(DimenIds.ringTickWidth);
        majorTickWidth = getResources().getDimensionPixelOffset(DimenIds.ringMajorTickWidth);
        indicatorLength = getResources().getDimensionPixelOffset(DimenIds.ringIndicatorLength);
        indicatorWidth = getResources().getDimensionPixelOffset(DimenIds.ringIndicatorWidth);
        setLabelBehavior(LabelFormatter.LABEL_GONE);
        thumbTint = getThumbTintList();
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(tickWidth);
        // The TypedArray is recycled right after reading because the system reuses these arrays.
        TypedArray a = context.obtainStyledAttributes(attrs,
                StyleableRes.OuterRingSlider,defStyle,0);
        trackOffset=a.getDimensionPixelOffset(StyleableRes.trackOffset,0);
        a.recycle();
    }

    private int resolveColor(ColorStateList stateList) {
        // Falls back to the list's default colour when no entry matches the current states.
        return stateList.getColorForState(this.getDrawableState(), stateList.getDefaultColor());
    }

    public float getTrackTop() {
        return trackTop;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float from = this.getValue();
        int startPointX = this.getTrackWidth();
        int startPointY = this.getTrackSidePadding();
        // valueTo is truncated to an int, so a range ending at 10.7 draws ticks 0 to 10.
        int maxValue = (int) this.getValueTo();
        for (int i = 0; i <= maxValue; i++) {
            // For example, with values 0 to 10, a track width of 500 and side padding of 20, tick
            // 5 maps to fraction 0.5 and x = 250 + 20 = 270.
            int x = ((int) (valueToFraction(i) * startPointX) + startPointY);
            int y = this.getHeight() / 2 + trackOffset;
            if (i == 0 || maxValue == i) {
                tickPaint.setStrokeWidth(majorTickWidth);
            } else {
                // A swell of 0, 1 or 2 leaves all inner ticks thin. A swell of 5 widens ticks 5,
                // 10 and so on.
                if (lineRingSwell != 0 && lineRingSwell > 2) {
                    if ((i) % lineRingSwell == 0) {
                        Log.e(TAG,"change");
                        tickPaint.setStrokeWidth(majorTickWidth);
                    } else {
                        tickPaint.setStrokeWidth(tickWidth);
                    }
                } else {
                    tickPaint.setStrokeWidth(tickWidth);
                }
            }
            // Each tick is a vertical line of tickLength centred on y.
            canvas.drawLine(x, y - tickLength / 2, x, y + tickLength / 2, tickPaint);
        }
        canvas.save();
        {
            // The indicator goes through the same value-to-x mapping as the ticks, using the
            // current value.
            int x = ((int) (valueToFraction(from) * startPointX) + startPointY);
            int y = this.getHeight() / 2 + trackOffset;
            ringPaint.setColor(resolveColor(thumbTint));
            ringPaint.setStrokeWidth(indicatorWidth);
            ringPaint.setStyle(Paint.Style.STROKE);
            if (isIndicatorVisible) {
                canvas.drawLine(x, y - indicatorLength / 2, x, y + indicatorLength / 2, ringPaint);
            }
        }
        canvas.restore();
    }

    /**
     * No invalidate here, so the new spacing appears at the next redraw.
     */
    public void setLineRingSwell(int value) {
        lineRingSwell = value;
    }

    public void setIndicatorVisible(boolean visible) {
        isIndicatorVisible = visible;
        invalidate();
    }

    /**
     * Maps a value to its fraction of the range, flipped for RTL. For example, with min 0 and max
     * 10, a value of 3 gives 0.3, or 0.7 in RTL.
     */
    private float valueToFraction(float value) {
        float max = this.getValueTo();
        float min = this.getValueFrom();
        float fraction = (value - min) / (max - min);
        return ViewCompat.getLayoutDirection(UiOuterRingSlider.this) == ViewCompat.LAYOUT_DIRECTION_RTL
                ? 1f - fraction
                : fraction;
    }
}

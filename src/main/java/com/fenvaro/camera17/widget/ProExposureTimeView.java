/*
 * Provides an exposure-time picker made of an auto button and a ring slider whose integer steps
 * index the entry values of a ListPreference, with entry labels drawn above the track.
 * setListPreference sets the slider range and marks the layout dirty, and onDraw then computes
 * tick positions once and places the labels. A user drag stores the chosen entry value and reports
 * it as a long, while the auto path stores "0" and reports 0.
 */
package com.fenvaro.camera17.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.fenvaro.lib.cameracompat.preferences.ListPreference;
import com.google.android.material.slider.Slider;

import app.resources2.DimenIds;
import app.resources2.MiscIds;
import app.resources2.StringIds;

public class ProExposureTimeView extends ConstraintLayout
        implements Slider.OnChangeListener, View.OnClickListener {

    private final String tag = "ProExposureTimeView";

    private ExposureTimeListener listener;

    private final Paint paint;
    private int shadowColor;

    private ImageButton autoButton;
    private UiOuterRingSlider ringSlider;

    private ListPreference preference;

    private float[] tickPositions;
    private boolean needsLayout;

    public ProExposureTimeView(@NonNull Context context) {
        this(context, null);
    }

    public ProExposureTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProExposureTimeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);//NOSONAR
        // A ViewGroup skips onDraw by default; without this the labels would never be drawn.
        setWillNotDraw(false);
        shadowColor = getResources().getColor(MiscIds.textShadow);
        paint.setTextSize(context.getResources().getDimension(DimenIds.exposureTextSize));
        paint.setShadowLayer(2, 0, 0, shadowColor);
        paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only once inflation has finished, so lookups and listeners are set
        // here rather than in the constructor.
        autoButton = (ImageButton) findViewById(StringIds.exposureAutoButton);
        ringSlider = (UiOuterRingSlider) findViewById(StringIds.exposureSlider);
        autoButton.setOnClickListener(this);
        ringSlider.addOnChangeListener(this);
    }

    public void setListPreference(ListPreference pref) {
        this.preference = pref;
        // Before onFinishInflate the preference is only stored and the slider is left
        // unconfigured.
        if (ringSlider != null && null != preference) {
            CharSequence[] values = preference.getEntryValues();
            if (values != null && values.length > 0) {
                // Example: five entry values give a slider from 0 to 4 in steps of 1, one step per
                // entry.
                int size = values.length - 1;
                ringSlider.setValueFrom(0);
                ringSlider.setValueTo(size);
                ringSlider.setStepSize(1f);
                // A programmatic move is not a user change, so the listener is not called.
                ringSlider.setValue(0f);
                // A value index of -1 means the stored value matches no entry, and that is shown
                // as auto.
                boolean autoChecked = this.preference.getValueIndex() == -1;
                autoButton.setSelected(autoChecked);
                ringSlider.setSelected(!autoChecked);
            }
            // Tick positions depend on the new range, so onDraw recomputes them on its next pass.
            needsLayout = true;
            postInvalidate();
        }
    }

    private void computeTickPositions() {
        float valueFrom = ringSlider.getValueFrom();
        float max = ringSlider.getValueTo();
        float step = ringSlider.getStepSize();
        int trackWidth = ringSlider.getTrackWidth();
        int trackHeight = ringSlider.getTrackHeight();
        int swell = ringSlider.getTrackSidePadding();
        float interval = (max - valueFrom) / step;
        // Allows at most one tick per two track heights. Example: a range of 0 to 4 gives 5 steps;
        // a 400 px track 10 px high allows 400 / 20 + 1 = 21, so there are 5 ticks.
        int tickCount = Math.min(
                (int) (interval + 1), trackWidth / (trackHeight * 2) + 1);
        if (null == tickPositions || tickPositions.length != tickCount * 2) {
            // Reallocated only when the count changes; entries come in pairs of x then y.
            tickPositions = new float[tickCount * 2];
        }

        //tick position
        float marginX = trackWidth / (tickCount - 1f);
        //update ticks
        for (int i = 0; i < tickCount * 2; i += 2) {
            // Continuing the example, marginX is 400 / 4 = 100, so ticks sit at the side padding
            // plus 0, 100, 200, 300 and 400, all at the track top.
            tickPositions[i] = swell + (i / 2 * marginX);
            tickPositions[i + 1] = ringSlider.getTrackTop();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int bottom = getHeight();
        if (null == ringSlider || null == preference) {
            return;
        }
        if (needsLayout) {
            computeTickPositions();
            needsLayout = false;
        }

        //draw text
        int sliderHeight = ringSlider.getHeight();
        int leftOffset = autoButton.getWidth();
        // Baselines sit just above the slider, measured from the bottom of this view.
        int y = bottom - sliderHeight;
        //start padding plus the auto button width
        int sx = getPaddingStart() + leftOffset;
        CharSequence[] entries = preference.getEntries();
        // Labels every sparse-th entry: 10 entries give a stride of 2, drawing entries 0, 2, 4, 6
        // and 8, while fewer than 8 entries label each one.
        int sparse = Math.max(entries.length / 4, 1);
        // Direction 1 is right-to-left; there the tick indices are mirrored and the auto button
        // width is not added.
        if (ViewCompat.getLayoutDirection(this) != 1) {
            for (int i = 0, size = entries.length; i < size; i += sparse) {
                // Entries past the computed tick count have no position and are skipped.
                if (i < tickPositions.length / 2) {
                    CharSequence text = entries[(int) (i + ringSlider.getValueFrom())];
                    float textWidth = paint.measureText(text.toString());
                    float x = sx + tickPositions[i * 2] -
                            (int) (textWidth / 2.0f);
                    canvas.drawText(text, 0, text.length(), x, y, paint);
                }
            }
        } else {
            int sx2 = getPaddingStart();
            for (int i = 0, size = entries.length; i < size; i += sparse) {
                if (i < tickPositions.length / 2) {
                    CharSequence text = entries[(int) (i + ringSlider.getValueFrom())];
                    float textWidth = paint.measureText(text.toString());
                    float x = sx2 + tickPositions[(tickPositions.length / 2 - i - 1) * 2] -
                            (int) (textWidth / 2.0f);
                    canvas.drawText(text, 0, text.length(), x, y, paint);
                }
            }
        }
        // Passes the label stride on to the slider.
        ringSlider.setLineRingSwell(sparse);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == StringIds.exposureAutoButton) {
            resetToAuto();
        }
    }

    public void resetToAuto() {
        // Without a preference nothing happens, not even the report; otherwise 0 is reported
        // before the slider state changes, and "0" is stored.
        if (null != preference) {
            if (!autoButton.isSelected()) {
                autoButton.setSelected(true);
            }
            if (null != this.listener) {
                this.listener.onExposureTimeChanged(0);
            }
            ringSlider.setSelected(false);
            ringSlider.setIndicatorVisible(false);
            //update value
            preference.setValue(String.valueOf(0));
        }
    }

    //callback
    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        onSliderValueChanged((Slider) slider, value, fromUser);
    }

    private void onSliderValueChanged(@NonNull Slider slider, float value, boolean fromUser) {
        // Only user drags reach the listener; entry values must parse as long, or Long.parseLong
        // throws.
        if (null != listener && fromUser) {
            if (autoButton.isSelected()) {
                autoButton.setSelected(false);
                slider.setSelected(true);
                ringSlider.setIndicatorVisible(true);
            }
            if (null != preference) {
                CharSequence[] values = preference.getEntryValues();
                int index = (int) value;
                if (values != null && index >= 0 && index < values.length) {
                    String strVal = values[index].toString();
                    preference.setValue(strVal);
                    listener.onExposureTimeChanged(Long.parseLong(strVal));
                }
            }
        }
    }

    public void setOnExposureTimeChangedListener(ExposureTimeListener listener) {
        this.listener = listener;
    }

    public interface ExposureTimeListener {
        void onExposureTimeChanged(long exposureTime);
    }
}

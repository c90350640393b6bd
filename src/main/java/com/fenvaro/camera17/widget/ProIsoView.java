/*
 * Provides an ISO picker that pairs an auto button with a stepped slider whose positions map
 * one-to-one onto the entry values of a ListPreference, and paints entry labels above the slider's
 * ticks. onFinishInflate looks up both child views and must run before setListPreference or any
 * event, since every later method dereferences them. setListPreference sizes the slider to the
 * entry count and flags a relayout; onDraw then computes tick positions lazily and draws a thinned
 * set of labels. User slider moves store the chosen entry value in the preference and report it to
 * the listener as an IsoMode, while position 0 and the auto button both go through selectAuto.
 */
package com.fenvaro.camera17.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import app.resources2.DimenIds;
import app.resources2.MiscIds;
import app.resources2.StringIds;

import com.fenvaro.lib.cameracompat.CameraCapabilities;
import com.fenvaro.lib.cameracompat.preferences.ListPreference;
import com.google.android.material.slider.Slider;

/**
 * Each pair in tickPositions is an x and y for one tick, and needsLayout defers computing them to
 * the next onDraw once the slider has real track metrics.
 */
public class ProIsoView extends ConstraintLayout implements View.OnClickListener, Slider.OnChangeListener {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private UiOuterRingSlider slider;
    private ImageButton autoButton;
    private ListPreference listPreference;
    private IsoValueListener listener;
    private float[] tickPositions;
    private int shadowColor;
    private boolean needsLayout;
    private boolean selectionPending = false;

    public ProIsoView(Context context) {
        this(context, null);
    }

    public ProIsoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProIsoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A ViewGroup skips onDraw by default, and the ISO labels are drawn there.
        setWillNotDraw(false);

        shadowColor = getResources().getColor(MiscIds.labelShadowColor);
        Resources resources = context.getResources();
        float textSize = resources.getDimension(DimenIds.isoLabelTextSize);
        textPaint.setShadowLayer(2, 0, 0, shadowColor);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
    }

    /**
     * The tick count is the number of slider steps, capped so that ticks sit at least two track
     * heights apart; for 0..7 with step 1 that gives 8, but a 200 px track of height 20 allows
     * only 200/40+1 = 6, spaced 40 px apart. The array is reused when the count is unchanged.
     */
    private void computeTickPositions() {
        float from = slider.getValueFrom();
        float to = slider.getValueTo();
        float stepSize = slider.getStepSize();
        int width = slider.getTrackWidth();
        int h = slider.getTrackHeight();
        int sidePadding = slider.getTrackSidePadding();
        int flagCount = (int) ((to - from) / stepSize + 1);
        flagCount = Math.min(flagCount, width / (h * 2) + 1);
        if (tickPositions == null || tickPositions.length != flagCount * 2) {
            tickPositions = new float[flagCount * 2];
        }
        float tickInterval = width / (float) (flagCount - 1);
        for (int i = 0; i < flagCount * 2; i += 2) {
            tickPositions[i] = sidePadding + (i / 2) * tickInterval;
            tickPositions[i + 1] = slider.getTrackTop();
        }
    }

    @Override
    public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
        onSliderChange(slider, value, fromUser);
    }

    public void onSliderChange(Slider slider, float value, boolean fromUser) {
        // Programmatic moves are ignored, so the setValue calls in selectAuto and
        // setListPreference do not loop back into the preference or listener.
        if (listener == null || !fromUser) {
            return;
        }
        if (autoButton.isSelected()) {
            autoButton.setSelected(false);
            slider.setSelected(true);
            this.slider.setIndicatorVisible(true);
        }

        if (listPreference == null) {
            return;
        }
        CharSequence[] entryValues = listPreference.getEntryValues();
        // Slider positions are entry indices, so position 3 selects entryValues[3];
        // IsoMode.valueOf requires that string to be an enum constant name.
        int index = (int) value;
        if (entryValues != null && (index >= 1 && index < entryValues.length)) {
            autoButton.setSelected(false);
            this.slider.setIndicatorVisible(true);
            String entryValue = entryValues[index].toString();
            listPreference.setValue(entryValue);
            listener.onIsoValueChanged(CameraCapabilities.IsoMode.valueOf(entryValue));
        } else if (index == 0) {
            selectAuto();
        }
    }

    public void selectAuto() {
        // Returning when auto is already selected keeps repeated taps from notifying the listener
        // again.
        if (listPreference == null || autoButton.isSelected() || listener == null) {
            return;
        }
        autoButton.setSelected(true);
        this.slider.setSelected(false);
        this.slider.setIndicatorVisible(true);
        slider.setValue(slider.getValueFrom());
        listPreference.setValue("AUTO");
        listener.onIsoValueChanged(CameraCapabilities.IsoMode.AUTO);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == StringIds.isoAutoButton) {
            selectAuto();
            // Also puts the slider back at its start when selectAuto returned early.
            slider.setValue(slider.getValueFrom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (slider == null || listPreference == null) {
            return;
        }

        if (needsLayout) {
            computeTickPositions();
            needsLayout = false;
        }

        int sliderHeight = slider.getHeight();
        int offsetWidth = autoButton.getWidth();
        // The label baseline sits at the top of the slider, which fills the bottom of this view.
        int y = height - sliderHeight;
        int x;
        float textWidth;
        CharSequence[] entries = listPreference.getEntries();
        // The label stride keeps roughly six labels visible: 13 entries give a stride of 2, so
        // labels fall on indices 0, 2, 4 and so on up to 12.
        int labelCount = Math.max(entries.length / 6, 1);
        // Layout direction 1 is right-to-left, handled in the else branch.
        if (ViewCompat.getLayoutDirection(this) != 1) {
            // In left-to-right the track starts after the auto button, so its width is added to
            // each tick x.
            x = offsetWidth + getPaddingStart();
            for (int i = 0, len = entries.length; i < len; i += labelCount) {
                if (i < tickPositions.length / 2) {
                    CharSequence text = entries[(int) (i + slider.getValueFrom())];
                    textWidth = textPaint.measureText(text.toString());
                    // Subtracting half the measured width centres the label on its tick.
                    float textXPos = x + tickPositions[i * 2] - (int) (textWidth / 2f);
                    canvas.drawText(text, 0, text.length(), textXPos, y, textPaint);
                }
            }
        } else {
            x = getPaddingStart();
            // Right-to-left: labels are placed on the ticks counted from the end.
            for (int i = 0, len = entries.length; i < len; i += labelCount) {
                if (i < tickPositions.length / 2) {
                    CharSequence text = entries[(int) (i + slider.getValueFrom())];
                    textWidth = textPaint.measureText(text.toString());
                    float textXPos = x + tickPositions[(tickPositions.length / 2 - i - 1) * 2] - (int) (textWidth / 2f);
                    canvas.drawText(text, 0, text.length(), textXPos, y, textPaint);
                }
            }

        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        autoButton = findViewById(StringIds.isoAutoButton);
        slider = findViewById(StringIds.isoSlider);
        autoButton.setOnClickListener(this);
        slider.addOnChangeListener(this);
    }

    public void setOnIsoValueChangedListener(IsoValueListener listener) {
        this.listener = listener;
    }

    public void setListPreference(ListPreference listPreference) {
        this.listPreference = listPreference;
        if (this.slider == null || listPreference == null) {
            return;
        }
        CharSequence[] entryValues = listPreference.getEntryValues();
        if (entryValues != null && entryValues.length > 0) {
            float valueFrom = 0;
            // The slider covers 0 to length-1 in unit steps, so five entries give positions 0
            // through 4.
            float valueTo = entryValues.length - 1;

            String ext = entryValues[0].toString();
            boolean isAuto = "AUTO".equals(ext);
            slider.setValueFrom(valueFrom);
            slider.setValueTo(valueTo);
            slider.setStepSize(1);
            slider.setSelected(true);
            slider.setValue(valueFrom);
            // The slider always restarts at 0, but the auto button's selection follows whether the
            // stored value is the first entry.
            isAuto = listPreference.getValueIndex() == 0;
            autoButton.setSelected(isAuto);
            slider.setIndicatorVisible(isAuto);
        }
        // Track metrics may have changed, so ticks are recomputed on the next draw; postInvalidate
        // may be called off the UI thread.
        needsLayout = true;
        postInvalidate();
    }

    public interface IsoValueListener {
        void onIsoValueChanged(CameraCapabilities.IsoMode iso);
    }
}

/*
 * Hosts time-lapse controls inflated asynchronously into this frame, driving two
 * IconListPreference options from a PreferenceGroup: a rate picked from a row of icons and a
 * duration picked on a stepped slider whose labels are painted in onDraw. Every child view stays
 * null until onInflateFinished, so setPreferenceGroup may run first; view work is then skipped and
 * the rate icons are bound once inflation completes. Tab clicks toggle the rate panel, the slider
 * and the duration panel, keeping tab selection and the sliderVisible flag in step, while the mode
 * tab resets both preferences to index 0. The summary text shows the default string only when both
 * indices are 0.
 */
package com.fenvaro.camera17.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import app.resources2.DimenIds;
import app.resources2.FlagIds;
import app.resources2.MiscIds;
import app.resources2.StringIds;
import app.resources2.StyleIds;

import com.fenvaro.lib.cameracompat.preferences.IconListPreference;
import com.fenvaro.lib.cameracompat.preferences.PreferenceGroup;
import com.google.android.material.slider.Slider;

import java.util.ArrayList;
import java.util.List;

public class TimeLapseView extends FrameLayout implements AsyncLayoutInflater.OnInflateFinishedListener, View.OnClickListener, Slider.OnChangeListener {
    /**
     * Holds one IconViewHolder per rate icon, in adapter position order, so refreshHolders can
     * rebind them by index.
     */
    private final List holders;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Context context;
    private int defaultColor;
    /**
     * Gates the duration labels in onDraw so that they are only painted while the slider is
     * showing.
     */
    private boolean sliderVisible;
    private AppCompatImageView modeTab;
    private AppCompatImageView rateTab;
    private AppCompatImageView sliderTab;
    private UiOuterRingSlider slider;
    private LinearLayout durationPanel;
    private LinearLayout ratePanel;
    private LinearLayout durationTab;
    private AppCompatTextView summaryText;
    private AppCompatTextView valueText;
    private IconAdapter adapter;
    private IconListPreference rateOptions;
    private IconListPreference durationOptions;
    private int labelOffset;
    private float[] tickPositions;
    private boolean needsLayout;

    public TimeLapseView(Context context) {
        this(context, null);
    }

    public TimeLapseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLapseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.holders = new ArrayList();
        this.sliderVisible = false;
        this.context = context;
        initViews();
    }

    private void refreshLayout() {
    }

    /**
     * Opening the rate panel hides the slider and clears sliderVisible; postInvalidate then
     * redraws without the duration labels.
     */
    private void toggleRatePanel() {
        ratePanel.setVisibility(ratePanel.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        slider.setVisibility(View.INVISIBLE);
        sliderVisible = false;
        postInvalidate();
        modeTab.setSelected(false);
        rateTab.setSelected(ratePanel.getVisibility() == View.VISIBLE);
        sliderTab.setSelected(false);
        // The value caption shows the rate label only while the rate panel is open.
        valueText.setVisibility(ratePanel.getVisibility() == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
        valueText.setText(context.getResources().getString(StyleIds.timeLapseRateLabel));
    }

    /**
     * Same spacing rule as the slider ticks elsewhere: the step count capped so ticks stay two
     * track heights apart, e.g. 10 steps on a 300 px track of height 30 give min(10, 300/60+1) = 6
     * ticks, 60 px apart, each stored as an x and y pair.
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

    private void initViews() {
        // FrameLayout skips onDraw by default; the duration labels are drawn there.
        setWillNotDraw(false);
        // The panel inflates off the UI thread with this frame as parent and callback;
        // onInflateFinished attaches it, so the child fields stay null until then.
        new AsyncLayoutInflater(context).inflate(FlagIds.timeLapsePanel, this, this);
        Resources resources = context.getResources();
        float textSize = resources.getDimension(DimenIds.timeLapseLabelTextSize);
        defaultColor = getResources().getColor(MiscIds.labelShadowColor);
        textPaint.setShadowLayer(2, 0, 0, defaultColor);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        // Added to the label baseline in onDraw to shift the duration labels down.
        labelOffset = context.getResources()
                .getDimensionPixelOffset(DimenIds.timeLapseLabelOffset);
    }

    /**
     * After the preference takes the tapped index, every holder is rebound so only that icon shows
     * as selected.
     */
    private void applyRate(int value) {
        if (rateOptions != null) {
            rateOptions.setValueIndex(value);
            refreshHolders();
        }
    }

    /**
     * Index 0 for both preferences is the state updateSummary reports as default.
     */
    private void resetPreferences() {
        if (rateOptions != null) {
            rateOptions.setValueIndex(0);
        }
        if (durationOptions != null) {
            durationOptions.setValueIndex(0);
        }
    }

    private void resetViews() {
        resetPreferences();
        if (slider == null) {
            // Not inflated yet: the views arrive in this reset state.
            return;
        }
        durationTab.setSelected(false);
        durationPanel.setVisibility(View.INVISIBLE);
        ratePanel.setVisibility(View.INVISIBLE);
        slider.setVisibility(View.INVISIBLE);
        // Moving the slider to 0 also writes duration index 0 through onSliderChange when the
        // value changes.
        if (slider != null) {
            slider.setValue(0f);
        }
        sliderVisible = false;
        postInvalidate();
        valueText.setVisibility(View.INVISIBLE);
    }

    private void updateSummary() {
        if (rateOptions == null || durationOptions == null || summaryText == null) {
            return;
        }
        int rateIdx = rateOptions.getValueIndex();
        int durationIdx = durationOptions.getValueIndex();
        // For example, rate index 2 with duration index 0 still shows the custom summary.
        boolean isNormal = rateIdx == 0 && durationIdx == 0;
        summaryText.setText(isNormal
                ? context.getResources().getString(StyleIds.timeLapseSummaryDefault)
                : context.getResources().getString(StyleIds.timeLapseSummaryCustom));
    }

    /**
     * Assumes holders was filled by bindRateIcons with the same adapter, so there is one holder
     * per item.
     */
    private void refreshHolders() {
        int itemCount = adapter.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            IconViewHolder holder = (IconViewHolder) holders.get(i);
            adapter.bindHolder(holder, i);
        }
        updateSummary();
        refreshLayout();
    }

    /**
     * The adapter is used only to create and bind item views; a fresh set of holders is added
     * straight into ratePanel, each bound so that the current rate is selected. Before inflation
     * ratePanel is null and only the adapter and summary are set.
     */
    private void bindRateIcons(IconListPreference rateOptions) {
        if (rateOptions != null) {
            adapter = new IconAdapter(context, rateOptions);
            if (ratePanel != null) {
                ratePanel.removeAllViews();
                holders.clear();
                int itemCount = adapter.getItemCount();
                for (int i = 0; i < itemCount; i++) {
                    IconViewHolder vh = adapter.onCreateViewHolder(ratePanel, 0);
                    holders.add(vh);
                    adapter.bindHolder(vh, i);
                    ratePanel.addView(vh.rootView, i);
                }
            }
            updateSummary();
        }
        // The frame is made visible even without rate options, and onInflateFinished checks
        // visibility before binding icons.
        setVisibility(VISIBLE);
    }

    /**
     * Resets both preferences to index 0 and rebinds the icons so the first rate shows as
     * selected, then hides the rate panel and the slider.
     */
    private void showNormalMode() {
        modeTab.setSelected(true);
        rateTab.setSelected(false);
        sliderTab.setSelected(false);
        resetPreferences();
        updateSummary();
        if (rateOptions != null) {
            bindRateIcons(rateOptions);
        }
        ratePanel.setVisibility(View.INVISIBLE);
        slider.setVisibility(View.INVISIBLE);
        if (slider != null) {
            slider.setValue(0f);
        }
        sliderVisible = false;
        postInvalidate();
        valueText.setVisibility(View.INVISIBLE);
    }

    private void toggleSliderPanel() {
        ratePanel.setVisibility(View.INVISIBLE);
        slider.setVisibility(slider.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        slider.setIndicatorVisible(true);
        // Mirrors the slider's new visibility so onDraw paints labels only while the slider is
        // open.
        sliderVisible = slider.getVisibility() == View.VISIBLE;
        postInvalidate();
        modeTab.setSelected(false);
        sliderTab.setSelected(slider.getVisibility() == View.VISIBLE);
        rateTab.setSelected(false);
        valueText.setVisibility(slider.getVisibility() == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
        valueText.setText(context.getResources().getString(StyleIds.timeLapseDurationLabel));
    }

    private void toggleDurationPanel() {
        durationPanel.setVisibility(durationPanel.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        modeTab.setSelected(false);
        // These tab states are read before the two lines below hide the rate panel and the slider.
        rateTab.setSelected(ratePanel.getVisibility() == View.VISIBLE);
        sliderTab.setSelected(slider.getVisibility() == View.VISIBLE);
        ratePanel.setVisibility(View.INVISIBLE);
        slider.setVisibility(View.INVISIBLE);
        sliderVisible = false;
        postInvalidate();
        valueText.setVisibility(View.INVISIBLE);
        // While the duration panel is open, onTouchEvent consumes touches on this frame.
        durationTab.setSelected(durationPanel.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        onSliderChange((Slider) slider, value, fromUser);
    }

    @Override
    public void onInflateFinished(View view, int xmlId, ViewGroup container) {
        // The container is this frame, passed as parent in initViews.
        if (container != null) {
            container.addView(view);
            durationTab = (LinearLayout) view.findViewById(StringIds.timeLapseDurationTab);
            summaryText = (AppCompatTextView) view.findViewById(StringIds.timeLapseSummary);
            durationPanel = (LinearLayout) view.findViewById(StringIds.timeLapseDurationPanel);
            modeTab = (AppCompatImageView) view.findViewById(StringIds.timeLapseModeTab);
            rateTab = (AppCompatImageView) view.findViewById(StringIds.timeLapseRateTab);
            sliderTab = (AppCompatImageView) view.findViewById(StringIds.timeLapseSliderTab);
            ratePanel = (LinearLayout) view.findViewById(StringIds.timeLapseRatePanel);
            slider = (UiOuterRingSlider) view.findViewById(StringIds.timeLapseSlider);
            valueText = (AppCompatTextView) view.findViewById(StringIds.timeLapseValueText);
            modeTab.setOnClickListener(this);
            rateTab.setOnClickListener(this);
            sliderTab.setOnClickListener(this);
            durationTab.setOnClickListener(this);
            slider.addOnChangeListener(this);
            slider.setSelected(true);
            // A group set before inflation finished, with the panel showing for it, gets its rate
            // icons and summary now.
            if (rateOptions != null && getVisibility() == VISIBLE) {
                bindRateIcons(rateOptions);
            }
        }
        // Set after every inflation so onDraw recomputes ticks from the inflated slider.
        needsLayout = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Throws if a touch arrives before inflation, because durationPanel is still null.
        return durationPanel.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == StringIds.timeLapseDurationTab) {
            toggleDurationPanel();
        } else if (id == StringIds.timeLapseModeTab) {
            showNormalMode();
        } else if (id == StringIds.timeLapseRateTab) {
            toggleRatePanel();
        } else if (id == StringIds.timeLapseSliderTab) {
            toggleSliderPanel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (slider == null || durationOptions == null) {
            return;
        }

        if (needsLayout) {
            computeTickPositions();
            needsLayout = false;
        }

        // The baseline is the view height minus the slider, duration tab and duration panel
        // heights, pushed down by labelOffset; for example 600 - 80 - 60 - 200 + 20 = 280.
        int y = height
                - slider.getHeight()
                - durationTab.getHeight()
                - durationPanel.getHeight()
                + labelOffset;
        int startX;
        float textWidth;
        startX = getPaddingStart();
        CharSequence[] entries = durationOptions.getEntries();
        // The stride keeps roughly six labels: 12 entries give a stride of 2, so labels fall on
        // indices 0, 2, up to 10.
        int labelCount = Math.max(entries.length / 6, 1);
        if (sliderVisible) {
            if (ViewCompat.getLayoutDirection(this) != 1) {
                for (int i = 0, len = entries.length; i < len; i += labelCount) {
                    // Entries beyond the capped tick count are not labelled.
                    if (i < tickPositions.length / 2) {
                        CharSequence text = entries[(int) (i + slider.getValueFrom())];
                        textWidth = textPaint.measureText(text.toString());
                        // Half the text width is subtracted to centre the label on its tick.
                        float textXPos = startX + tickPositions[i * 2] - (int) (textWidth / 2f);
                        canvas.drawText(text, 0, text.length(), textXPos, y, textPaint);
                    }
                }
            } else {
                startX = getPaddingStart();
                // Right-to-left: labels are placed on the ticks counted from the end.
                for (int i = 0, len = entries.length; i < len; i += labelCount) {
                    if (i < tickPositions.length / 2) {
                        CharSequence text = entries[(int) (i + slider.getValueFrom())];
                        textWidth = textPaint.measureText(text.toString());
                        float textXPos = startX + tickPositions[(tickPositions.length / 2 - i - 1) * 2] - (int) (textWidth / 2f);
                        canvas.drawText(text, 0, text.length(), textXPos, y, textPaint);
                    }
                }
            }
        }
    }

    /**
     * fromUser is not checked, so programmatic slider moves also overwrite the duration index; the
     * slider position is used directly as the preference index.
     */
    public void onSliderChange(Slider slider, float value, boolean fromUser) {
        this.slider.setIndicatorVisible(true);
        durationOptions.setValueIndex((int) value);
        updateSummary();
        durationOptions.getEntryValues();
    }

    public void setPreferenceGroup(PreferenceGroup group) {
        if (group != null) {
            // Both lookups cast to IconListPreference, so the group's entries under these keys
            // must be of that type.
            rateOptions = (IconListPreference) group.findPreference("time_lapse_video_rate");
            durationOptions = (IconListPreference)
                    group.findPreference("time_lapse_video_duration");
            // Resetting before binding makes the icons show rate index 0 as selected.
            resetViews();
            bindRateIcons(rateOptions);
        }
    }

    public void setTimeLapseCallback(TimeLapseCallback callback) {
    }

    public interface TimeLapseCallback {
    }

    /**
     * Each holder remembers the adapter position it was last bound to, and a tap applies that rate
     * index.
     */
    private class IconViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        View rootView;
        private int position;

        public IconViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            icon = (ImageView) itemView.findViewById(StringIds.timeLapseRateIcon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            applyRate(position);
        }
    }

    /**
     * Supplies item views for the rate panel, with the item count equal to the preference's icon
     * ids and 0 when there are none.
     */
    private class IconAdapter extends RecyclerView.Adapter {
        private final int[] iconIds;
        private final LayoutInflater inflater;

        public IconAdapter(Context context, IconListPreference options) {
            inflater = LayoutInflater.from(context);
            iconIds = options.getIconIds();
        }

        public void bindHolder(IconViewHolder holder, int position) {
            holder.icon.setImageResource(iconIds[position]);
            holder.position = position;
            // Compares against the outer rateOptions, not the options passed to the constructor.
            boolean isCurrent = rateOptions.getValueIndex() == position;
            holder.icon.setSelected(isCurrent);
        }

        @Override
        public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view is not attached here; bindRateIcons adds it to ratePanel at its position.
            View view = inflater.inflate(FlagIds.timeLapseRateItem, parent, false);
            return new IconViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            IconViewHolder iconHolder = (IconViewHolder) holder;
            bindHolder(iconHolder, position);
        }

        @Override
        public int getItemCount() {
            return iconIds != null ? iconIds.length : 0;
        }
    }
}

/*
 * Builds a panel of pro camera controls whose layout is inflated asynchronously, so capabilities
 * and preferences passed in early are only stored and are applied in onInflateFinished. A radio
 * row of five mode buttons opens one panel at a time: an exposure-time slider, an ISO picker, an
 * icon strip shared by scene mode and white balance, or a manual focus ring slider. User choices
 * update entries in the shared PreferenceGroup and are forwarded to a ProControlCallback. Scene
 * mode and the manual ISO, exposure and white balance settings reset each other to auto. Live
 * camera metadata arrives through onCameraMetaData and is posted to a main-thread handler, which
 * refreshes button labels while those settings are on auto.
 */
package com.fenvaro.camera17.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.camera17.data.UiCameraSettings;
import com.fenvaro.lib.cameracompat.CameraCapabilities;
import com.fenvaro.lib.cameracompat.CameraMetaDataSource;
import com.fenvaro.lib.cameracompat.RecorderSentinels;
import com.fenvaro.lib.cameracompat.preferences.CameraPreference;
import com.fenvaro.lib.cameracompat.preferences.IconListPreference;
import com.fenvaro.lib.cameracompat.preferences.ListPreference;
import com.fenvaro.lib.cameracompat.preferences.PreferenceGroup;
import com.google.android.material.slider.Slider;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.resources2.FlagIds;
import app.resources2.StringIds;

/**
 * Acts as listener for async inflation, for both child pickers and for camera metadata, so every
 * event reaches this one object before it is passed on.
 */
public class ProControlView extends FrameLayout implements AsyncLayoutInflater.OnInflateFinishedListener,
        ProExposureTimeView.ExposureTimeListener,
        ProIsoView.IsoValueListener,
        CameraMetaDataSource.OnCameraMetaDataListener {

    /**
     * When null, picker changes are not forwarded, and icon and manual slider choices are not
     * applied.
     */
    private ProControlCallback callback;

    private RadioGroup modeGroup;
    private RadioButton exposureButton, isoButton, sceneButton, whiteBalanceButton, manualButton;
    private ProExposureTimeView exposureTimeView;
    private ProIsoView isoView;
    private HorizontalScrollView iconScroll;
    private LinearLayout iconContainer;
    private SliderController sliderController;

    /**
     * View id of the mode button whose panel is open, or -1 when none is open; compared against
     * the button ids to decide which panel to hide.
     */
    private int checkedMode = -1;

    private CameraPreference whiteBalancePreference;
    private CameraPreference sceneModePreference;

    /**
     * Focus range from the capabilities, used both to map slider positions to focus values and to
     * normalize live focus metadata for the manual label.
     */
    private float manualMin = 0, manualMax = 0;
    /**
     * Always prints two decimals, e.g. 0.25 as "0.25" and 1 as "1.00".
     */
    private final DecimalFormat valueFormat = new DecimalFormat("###,##0.00");
    private boolean manualSupported = false;
    /**
     * Set once the async layout is attached; setters check it because the child view fields stay
     * null until then.
     */
    private boolean inflated = false;

    private CameraCapabilities cameraCapabilities;

    /**
     * Created before inflation starts, so metadata can be queued from the first callback.
     */
    private ControlHandler handler;

    private PreferenceGroup preferenceGroup;

    private IconAdapter iconAdapter;

    public ProControlView(@NonNull Context context) {
        this(context, null);
    }

    public ProControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProControlView(@NonNull Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts asynchronous inflation; the child views are not usable when the constructor
        // returns.
        initView(context);
    }

    public void setOnProControlCallback(ProControlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCameraMetaData(RecorderSentinels.Sentinel sentinel,
                                 RecorderSentinels.SentinelResolver resolver) {
        // Message codes read by ControlHandler: 1 refreshes the ISO label, 2 the exposure label
        // and 3 the manual focus label.
        int type = -1;
        Log.e("onCameraMetaData","ProControlView.java--onCameraMetaData: ");
        if (sentinel == RecorderSentinels.FIRST_SENTINEL) {
            type = 1;
        } else if (sentinel == RecorderSentinels.SECOND_SENTINEL) {
            type = 2;
        } else if (sentinel == RecorderSentinels.THIRD_SENTINEL) {
            type = 3;
        }
        // Posting to the main-looper handler moves the label update onto the UI thread, whatever
        // thread delivers the metadata; unknown sentinels stay at -1 and are dropped.
        if (null != handler && -1 != type) {
            handler.obtainMessage(type, resolver).sendToTarget();
        }
    }

    /**
     * Shows the live exposure time only while the stored preference value matches no entry, so a
     * chosen exposure keeps its own label.
     */
    private void updateExposureText(RecorderSentinels.SentinelResolver resolver) {
        final CameraPreference pref = preferenceGroup.
                findPreference("pref_camera_exposure_time_key");
        //if mode = auto， update text
        if (pref instanceof ListPreference) {
            if (-1 == ((ListPreference) pref).getValueIndex()) {
                long exposureNS = (long) resolver.resolve(RecorderSentinels.SECOND_SENTINEL);
                exposureButton.setText(UiCameraSettings.exposureTimeToString(exposureNS));
            }
        }
    }

    /**
     * Shows the live ISO number only while the stored mode is AUTO; a manual mode keeps the label
     * set by onIsoValueChanged.
     */
    private void updateIsoText(RecorderSentinels.SentinelResolver resolver) {
        final CameraPreference pref = preferenceGroup.
                findPreference("pref_camera_iso_key");
        //if mode = auto， update text
        if (pref instanceof ListPreference) {
            // Enum valueOf throws if the stored value is not the name of an IsoMode constant.
            CameraCapabilities.IsoMode iso = CameraCapabilities.IsoMode.valueOf(((ListPreference) pref).getValue());
            if (CameraCapabilities.IsoMode.AUTO == iso) {
                int isoValue = (int) resolver.resolve(RecorderSentinels.FIRST_SENTINEL);
                isoButton.setText(String.valueOf(isoValue));
            }
        }
    }

    /**
     * Writes the live focus value as a fraction of the focus range; skipped entirely when manual
     * focus is unsupported.
     */
    private void updateManualText(RecorderSentinels.SentinelResolver resolver) {
        if (manualSupported) {
            float manual = (float) resolver.resolve(RecorderSentinels.THIRD_SENTINEL);
            //normalize to the manual range, capped at 1
            float normalize = (manual - manualMin) / (manualMax - manualMin);
            // Only the top is capped. Example: range 0 to 10 and a reading of 2.5 give 0.25, shown
            // as "0.25"; a reading of 12 gives 1.2, clamped to 1.
            normalize = Math.min(normalize, 1);
            //format and set
            String manualText = valueFormat.format(normalize);
            manualButton.setText(manualText);
        }

    }

    /**
     * Expects a non-null capabilities object; the manual button's visibility is applied now if the
     * layout is ready, otherwise onInflateFinished applies it.
     */
    public void setCameraCapabilities(CameraCapabilities c) {
        this.cameraCapabilities = c;
        manualSupported = c.supports(CameraCapabilities.FocusMode.MANUAL);
        this.manualMin = cameraCapabilities.getMinFocusValue();
        this.manualMax = cameraCapabilities.getMaxFocusValue();
        if (inflated) {
            manualButton.setVisibility(manualSupported ? VISIBLE : GONE);
        }
    }

    /**
     * Stores the group and, once inflated, rebuilds which mode buttons appear; before inflation
     * the group is only kept, and onInflateFinished calls this again.
     */
    public void setPreferenceGroup(PreferenceGroup group) {
        preferenceGroup = group;
        if (inflated) {
            // Closes any open panel and unchecks the row first, so no panel bound to the old group
            // stays showing.
            resetViews();
            CameraPreference cameraPreference =
                    preferenceGroup.findPreference("pref_camera_exposure_time_key");
            if (cameraPreference instanceof ListPreference) {
                exposureTimeView.setListPreference((ListPreference) cameraPreference);
                exposureButton.setVisibility(VISIBLE);
            } else {
                //hide exposure time button
                exposureButton.setVisibility(GONE);
            }
            cameraPreference = preferenceGroup.findPreference("pref_camera_iso_key");
            if (cameraPreference instanceof ListPreference) {
                ListPreference isoPreference = (ListPreference) cameraPreference;
                int size = isoPreference.getEntries().length;
                // A list with zero or one entry offers no choice, so the ISO button and picker are
                // hidden.
                if (size > 1) {
                    isoView.setListPreference((ListPreference) cameraPreference);
                    isoButton.setVisibility(VISIBLE);
                } else {
                    isoButton.setVisibility(GONE);
                    isoView.setVisibility(GONE);
                }
            } else {
                isoButton.setVisibility(GONE);
                isoView.setVisibility(GONE);

            }

            cameraPreference = preferenceGroup.findPreference("pref_camera_scene_mode_key");
            // Cached so applyIconChoice can tell whether the icon strip was built from this
            // preference; a non-null value is assumed to be an IconListPreference.
            sceneModePreference = cameraPreference;
            if (null == cameraPreference) {
                sceneButton.setVisibility(GONE);
            } else {
                sceneButton.setText(((IconListPreference) cameraPreference).getCurrentEntry());
                sceneButton.setVisibility(VISIBLE);
            }

            cameraPreference = preferenceGroup.findPreference("pref_camera_white_balance_key");

            whiteBalancePreference = cameraPreference;
            if (null == cameraPreference) {
                whiteBalanceButton.setVisibility(GONE);
            } else {
                whiteBalanceButton
                        .setText(((IconListPreference) cameraPreference).getCurrentEntry());
                whiteBalanceButton.setVisibility(VISIBLE);
            }
            // Relayout the row, since buttons may have switched between VISIBLE and GONE.
            modeGroup.requestLayout();
        }
    }

    /**
     * Like clearCheckedMode, but it also returns the manual slider to its auto look and tolerates
     * a slider or group that does not exist yet.
     */
    private void resetViews() {
        if (checkedMode == StringIds.exposureButton) {//exposure time
            exposureTimeView.setVisibility(GONE);
        } else if (checkedMode == StringIds.isoButton) {//iso
            isoView.setVisibility(GONE);
        } else if (checkedMode == StringIds.sceneButton) {//scene
            iconScroll.setVisibility(GONE);
        } else if (checkedMode == StringIds.whiteBalanceButton) {//wb
            iconScroll.setVisibility(GONE);
        } else if (checkedMode == StringIds.manualButton) {//MF
            sliderController.hideSlider();
        }
        checkedMode = -1;
        if (null != sliderController) {
            // Only the selection state changes; no callback is sent.
            sliderController.resetToAuto();
        }
        if (null != modeGroup) {
            modeGroup.clearCheck();
        }
    }

    /**
     * Returns scene mode, ISO and exposure to auto. It needs inflation and a preference group,
     * since it uses them directly; the exposure reset reports 0 back through
     * onExposureTimeChanged.
     */
    public void resetControls() {
        resetSceneMode();
        isoView.selectAuto();
        exposureTimeView.resetToAuto();
    }

    /**
     * Only restores the slider's auto appearance; unlike a tap on the auto button, it sends no
     * focus mode to the callback.
     */
    public void resetManualSlider() {
        sliderController.selectAutoSlider();
    }

    private final OnClickListener modeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int modeId = v.getId();
            // Tapping the mode whose panel is open closes it and unchecks the group, so the radio
            // row also works as a toggle.
            if (checkedMode == modeId) {
                clearCheckedMode();
            } else {
                setChecked(modeId);
            }
        }
    };

    /**
     * Opens the panel for the given button id and hides the others, so at most one panel shows.
     * Scene and white balance share the icon strip, which is rebuilt from the matching preference
     * each time it opens.
     */
    private void setChecked(int mode) {
        checkedMode = mode;
        if (mode == StringIds.exposureButton) {//exposure time
            exposureTimeView.setVisibility(VISIBLE);
            isoView.setVisibility(GONE);
            sliderController.hideSlider();
            iconScroll.setVisibility(GONE);
        } else if (mode == StringIds.isoButton) {//iso
            exposureTimeView.setVisibility(GONE);
            sliderController.hideSlider();
            iconScroll.setVisibility(GONE);
            isoView.setVisibility(VISIBLE);
        } else if (mode == StringIds.sceneButton) {//scene mode
            exposureTimeView.setVisibility(GONE);
            isoView.setVisibility(GONE);
            sliderController.hideSlider();
            final CameraPreference preference = preferenceGroup.
                    findPreference("pref_camera_scene_mode_key");
            if (preference instanceof IconListPreference) {
                populateIcons((IconListPreference) preference);
            }
            iconScroll.setVisibility(VISIBLE);
        } else if (mode == StringIds.whiteBalanceButton) {//white balance
            exposureTimeView.setVisibility(GONE);
            isoView.setVisibility(GONE);
            sliderController.hideSlider();

            final CameraPreference preference = preferenceGroup.
                    findPreference("pref_camera_white_balance_key");
            if (preference instanceof IconListPreference) {
                populateIcons((IconListPreference) preference);
            }
            iconScroll.setVisibility(VISIBLE);
        } else if (mode == StringIds.manualButton) {//manual
            exposureTimeView.setVisibility(GONE);
            isoView.setVisibility(GONE);
            iconScroll.setVisibility(GONE);
            exposureTimeView.setVisibility(GONE);
            sliderController.showSlider();
        }
    }

    /**
     * Hides only the panel recorded in checkedMode, then clears both that record and the radio
     * check.
     */
    private void clearCheckedMode() {
        if (checkedMode == StringIds.exposureButton) {//exposure time
            exposureTimeView.setVisibility(GONE);
        } else if (checkedMode == StringIds.isoButton) {//iso
            isoView.setVisibility(GONE);
        } else if (checkedMode == StringIds.sceneButton) {//scene mode
            iconScroll.setVisibility(GONE);
        } else if (checkedMode == StringIds.whiteBalanceButton) {//white balance
            iconScroll.setVisibility(GONE);
        } else if (checkedMode == StringIds.manualButton) {//manual
            sliderController.hideSlider();
        }
        checkedMode = -1;
        modeGroup.clearCheck();
    }

    private void initView(Context ctx) {
        // AsyncLayoutInflater inflates off the main thread and later calls onInflateFinished on
        // the main thread with this view as parent.
        handler = new ControlHandler(this);
        new AsyncLayoutInflater(ctx).inflate(FlagIds.proControlLayout, this, this);
    }

    /**
     * Stores AUTO as the scene mode, updates the label and notifies the callback; used whenever a
     * manual setting takes over from a scene.
     */
    private void resetSceneMode() {
        final CameraPreference preference = preferenceGroup.
                findPreference("pref_camera_scene_mode_key");
        if (preference instanceof IconListPreference) {
            preference.setValue("AUTO");
            IconListPreference listPreference = (IconListPreference) preference;
            String curEntry = listPreference.getCurrentEntry();
            sceneButton.setText(curEntry);
            String curValue = listPreference.getValue();
            if (null != callback) {
                callback.setSceneMode(CameraCapabilities.SceneMode.valueOf(curValue));
            }
            // Refreshes icon selection only when the scene strip is on screen, because the adapter
            // may hold the white balance list.
            if (modeGroup.getCheckedRadioButtonId() == StringIds.sceneButton) {
                refreshIcons();
            }
        }
    }

    /**
     * Same as the scene reset, but applied to white balance and without refreshing icons; the
     * caller in applyIconChoice refreshes the strip afterwards.
     */
    private void resetWhiteBalance() {
        final CameraPreference preference = preferenceGroup.
                findPreference("pref_camera_white_balance_key");
        if (preference instanceof IconListPreference) {
            preference.setValue("AUTO");
            IconListPreference listPreference = (IconListPreference) preference;
            String curEntry = listPreference.getCurrentEntry();
            whiteBalanceButton.setText(curEntry);
            String curValue = listPreference.getValue();
            if (null != callback) {
                callback.setWhiteBalance(CameraCapabilities.WhiteBalance.valueOf(curValue));
            }
        }
    }

    private void refreshIcons() {
        if (null != iconAdapter) {
            iconAdapter.refreshAllIcons();
        }
    }

    /**
     * Fills the LinearLayout directly with views made by the adapter instead of going through a
     * RecyclerView, binding item i at child index i. Each call makes a new adapter, which replaces
     * the one used by refreshIcons and applyIconChoice.
     */
    private void populateIcons(IconListPreference pref) {
        if (null == pref) {
            return;
        }

        iconAdapter = new IconAdapter(getContext(), pref);
        if (null != iconContainer) {
            iconContainer.removeAllViews();
            int size = iconAdapter.getItemCount();
            for (int i = 0; i < size; i++) {
                IconViewHolder holder = iconAdapter.onCreateViewHolder(iconContainer, 0);
                iconAdapter.bindIcon(holder, i);
                iconContainer.addView(holder.itemView, i);
            }
        }
    }

    /**
     * Applies the tapped icon to whichever preference the checked mode button picks. The index is
     * ignored unless it falls inside the entry values and a callback is set.
     */
    private void applyIconChoice(int index) {
        int viewId = modeGroup.getCheckedRadioButtonId();
        if (viewId == StringIds.sceneButton) {//scene
            final CameraPreference preference = preferenceGroup.
                    findPreference("pref_camera_scene_mode_key");
            // If the strip was built from another preference, it is rebuilt from the cached one so
            // later refreshes bind the right icons.
            if (iconAdapter.getPreference() != sceneModePreference) {
                populateIcons((IconListPreference) sceneModePreference);
            }
            if (preference instanceof IconListPreference) {
                IconListPreference listPreference = (IconListPreference) preference;
                CharSequence[] items = listPreference.getEntryValues();
                if (null != items && index >= 0 && index < items.length
                        && null != callback) {
                    listPreference.setValueIndex(index);
                    CameraCapabilities.SceneMode value = CameraCapabilities.SceneMode.valueOf(items[index].toString());
                    // Choosing AUTO itself leaves ISO, exposure and white balance as they are.
                    if (value != CameraCapabilities.SceneMode.AUTO) {
                        //a scene mode puts the other controls back to auto
                        isoView.selectAuto();
                        exposureTimeView.resetToAuto();
                        resetWhiteBalance();
                    }
                    String curEntry = listPreference.getCurrentEntry();
                    sceneButton.setText(curEntry);
                    callback.setSceneMode(value);
                }
            }
            // Rebinds every icon so the selected state moves to the new value index.
            refreshIcons();
        } else if (viewId == StringIds.whiteBalanceButton) {//white balance
            final CameraPreference preference = preferenceGroup.
                    findPreference("pref_camera_white_balance_key");
            if (iconAdapter.getPreference() != whiteBalancePreference) {
                populateIcons((IconListPreference) whiteBalancePreference);
            }
            if (preference instanceof IconListPreference) {
                IconListPreference listPreference = (IconListPreference) preference;
                CharSequence[] items = listPreference.getEntryValues();
                if (null != items && index >= 0 && index < items.length
                        && null != callback) {
                    listPreference.setValueIndex(index);
                    CameraCapabilities.WhiteBalance value =
                            CameraCapabilities.WhiteBalance.valueOf(listPreference.getValue());
                    // Example: picking a non-AUTO white balance first stores and reports scene
                    // mode AUTO, then reports the new white balance, so the two are never active
                    // together.
                    if (value != CameraCapabilities.WhiteBalance.AUTO) {
                        resetSceneMode();
                    }
                    String curEntry = listPreference.getCurrentEntry();
                    // A label equal to the CLOUDY_DAYLIGHT constant name is shortened to "CLOUDY"
                    // for the button.
                    if (curEntry.equals(CameraCapabilities.WhiteBalance.CLOUDY_DAYLIGHT.toString())) {
                        curEntry = "CLOUDY";
                    }
                    whiteBalanceButton.setText(curEntry);
                    callback.setWhiteBalance(value);
                }
            }
            refreshIcons();
        }
    }

    @Override
    public void onInflateFinished(@NonNull View view, int resId, @Nullable ViewGroup parent) {
        // A null parent leaves inflated false and the layout unattached.
        if (null == parent) {
            return;
        }
        inflated = true;
        // Attached before the lookups below, since findViewById on this view only searches its own
        // children.
        parent.addView(view);
        modeGroup = (RadioGroup) view.findViewById(StringIds.modeGroup);
        exposureButton = (RadioButton) view.findViewById(StringIds.exposureButton);
        isoButton = (RadioButton) view.findViewById(StringIds.isoButton);
        sceneButton = (RadioButton) view.findViewById(StringIds.sceneButton);
        whiteBalanceButton = (RadioButton) view.findViewById(StringIds.whiteBalanceButton);
        manualButton = (RadioButton) view.findViewById(StringIds.manualButton);

        exposureButton.setOnClickListener(modeClickListener);
        isoButton.setOnClickListener(modeClickListener);
        sceneButton.setOnClickListener(modeClickListener);
        whiteBalanceButton.setOnClickListener(modeClickListener);
        manualButton.setOnClickListener(modeClickListener);

        exposureTimeView = (ProExposureTimeView) findViewById(StringIds.exposureTimeView);
        exposureTimeView.setOnExposureTimeChangedListener(this);

        iconScroll = (HorizontalScrollView) findViewById(StringIds.iconScroll);
        iconContainer = (LinearLayout) findViewById(StringIds.iconContainer);

        View sliderLayout = (View) findViewById(StringIds.sliderLayout);
        sliderController = new SliderController(sliderLayout);

        isoView = (ProIsoView) findViewById(StringIds.isoView);
        isoView.setOnIsoValueChangedListener(this);

        // Replays capabilities and preferences that arrived before inflation, which the setters
        // could only store.
        if (null != cameraCapabilities) {
            manualButton.setVisibility(manualSupported ? VISIBLE : GONE);
        }
        if (null != preferenceGroup) {
            setPreferenceGroup(preferenceGroup);
        }
    }

    @Override
    public void onExposureTimeChanged(long exposure) {
        if (null != callback) {
            // Zero is the value the exposure picker reports for auto, so only non-zero values
            // count as manual here. Without a callback the label is not updated either.
            if (0 != exposure) {
                //a manual value leaves the scene mode
                resetSceneMode();
            }
            exposureButton.setText(UiCameraSettings.exposureTimeToString(exposure));
            callback.onExposureTimeChanged(exposure);
        }
    }

    @Override
    public void onIsoValueChanged(CameraCapabilities.IsoMode mode) {
        if (null != callback) {
            if (CameraCapabilities.IsoMode.AUTO != mode) {
                //a manual value leaves the scene mode
                resetSceneMode();
            }
            // Labels the button with the enum constant name, e.g. AUTO; like the exposure handler,
            // it does nothing without a callback.
            isoButton.setText(mode.name());
            callback.onIsoValueChanged(mode);
        }
    }

    /**
     * Extends both picker listener interfaces, so the host receives forwarded exposure and ISO
     * changes through the same methods this view implements.
     */
    public interface ProControlCallback extends ProExposureTimeView.ExposureTimeListener,
            ProIsoView.IsoValueListener {
        void setSceneMode(CameraCapabilities.SceneMode sceneMode);

        void setWhiteBalance(CameraCapabilities.WhiteBalance whiteBalance);

        /**
         * Receives MANUAL with a value mapped into the focus range, or CONTINUOUS_PICTURE with -1
         * when the auto button is tapped.
         */
        void setManualValue(CameraCapabilities.FocusMode mode, float norm);
    }

    /**
     * Drives the manual focus ring. The auto button and the slider keep opposite selected states,
     * and the first user drag switches from auto to manual.
     */
    private class SliderController implements Slider.OnChangeListener,
            View.OnClickListener {

        View rootView;
        UiOuterRingSlider ringSlider;
        ImageButton autoButton;

        public SliderController(View rootView) {
            this.rootView = rootView;
            ringSlider = (UiOuterRingSlider) rootView.findViewById(StringIds.manualSlider);
            autoButton = (ImageButton) rootView.findViewById(StringIds.manualAutoButton);
            resetToAuto();
            autoButton.setOnClickListener(this);
            ringSlider.addOnChangeListener(this);
        }

        /**
         * Returns to the auto look and hides the indicator without notifying the callback.
         */
        public void selectAutoSlider() {
            if (!autoButton.isSelected()) {
                autoButton.setSelected(true);
            }
            ringSlider.setSelected(false);
            ringSlider.setIndicatorVisible(false);
        }

        @Override
        public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
            onSliderChanged(slider, value, fromUser);
        }

        private void onSliderChanged(Slider slider, float value, boolean fromUser) {
            // Only user drags count, so programmatic value changes never send a focus value.
            if (null != callback && fromUser) {
                if (autoButton.isSelected()) {
                    autoButton.setSelected(false);
                    slider.setSelected(true);
                    ringSlider.setIndicatorVisible(true);
                }
                //set manual value
                float diff = manualMax - manualMin;
                // Linear map from slider value to the focus range. Example: with range 0.0 to
                // 10.0, a value of 25 gives 10 * 25 / 50 + 0 = 5.0, and 50 gives 10.0.
                float exposureValue = diff * value / 50f + manualMin;
                callback.setManualValue(
                        CameraCapabilities.FocusMode.MANUAL, exposureValue);
            }
        }

        /**
         * Unlike selectAutoSlider, this leaves the indicator visibility unchanged.
         */
        public void resetToAuto() {
            autoButton.setSelected(true);
            ringSlider.setSelected(false);
        }

        @Override
        public void onClick(View v) {
            // A tap while already in auto does nothing, so CONTINUOUS_PICTURE is sent only on a
            // change from manual.
            if (!autoButton.isSelected() && null != callback) {
                autoButton.setSelected(true);
                ringSlider.setSelected(false);
                ringSlider.setIndicatorVisible(false);
                callback.setManualValue(
                        CameraCapabilities.FocusMode.CONTINUOUS_PICTURE, -1);
            }
        }

        public void showSlider() {
            rootView.setVisibility(VISIBLE);
        }

        public void hideSlider() {
            rootView.setVisibility(GONE);
        }
    }

    /**
     * Used only to create and bind icon views for the LinearLayout strip; it keeps every holder it
     * creates so refreshAllIcons can rebind them by index.
     */
    private class IconAdapter extends RecyclerView.Adapter {

        private final IconListPreference preference;
        private final List holders = new ArrayList();
        private final LayoutInflater layoutInflater;

        public IconAdapter(Context ctx, IconListPreference preference) {
            this.preference = preference;
            layoutInflater = LayoutInflater.from(ctx);
        }

        public void bindIcon(IconViewHolder holder, int position) {
            int[] icons = this.preference.getIconIds();
            // Icon ids share the preference's entry order, and the icon is marked selected when
            // its position equals the stored value index.
            holder.iconView.setImageResource(icons[position]);
            //update selection
            boolean selected = this.preference.getValueIndex() == position;
            holder.iconView.setSelected(selected);
            holder.setPosition(position);
        }

        @Override
        public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = layoutInflater.inflate(
                    FlagIds.proIconItem, parent, false);
            IconViewHolder holder = new IconViewHolder(v);
            holders.add(holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindIcon((IconViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // Zero items when there is no preference.
            return null != preference ? preference.size() : 0;
        }

        public IconListPreference getPreference() {
            return preference;
        }

        public void refreshAllIcons() {
            synchronized (this) {
                // Rebinds holder i as item i, which holds because populateIcons creates and binds
                // holders in position order on a fresh adapter.
                int size = holders.size();
                for (int i = 0; i < size; i++) {
                    IconViewHolder holder = (IconViewHolder) holders.get(i);
                    iconAdapter.bindIcon(holder, i);
                }
            }
        }
    }

    /**
     * Remembers the item position from its last bind and passes icon taps to applyIconChoice with
     * it.
     */
    private class IconViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        int position;
        ImageView iconView;

        public IconViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(StringIds.iconView);
            iconView.setOnClickListener(this);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            applyIconChoice(position);
        }
    }

    /**
     * Runs label updates on the main looper and holds the view only weakly, so a queued message
     * neither keeps a detached view alive nor touches it after it has been collected.
     */
    private static class ControlHandler extends Handler {

        private final WeakReference viewRef;

        public ControlHandler(ProControlView view) {
            super(Looper.getMainLooper());
            this.viewRef = new WeakReference(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ProControlView view = (ProControlView) viewRef.get();
            if (null == view) {
                return;
            }
            // Codes match those chosen in onCameraMetaData; any other code is ignored.
            switch (msg.what) {
                case 1:
                    view.updateIsoText((RecorderSentinels.SentinelResolver) msg.obj);
                    break;
                case 2:
                    view.updateExposureText((RecorderSentinels.SentinelResolver) msg.obj);
                    break;
                case 3:
                    view.updateManualText((RecorderSentinels.SentinelResolver) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}

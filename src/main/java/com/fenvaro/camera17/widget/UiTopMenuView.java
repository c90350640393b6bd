/*
 * Top menu bar of the camera screen that shows or hides its flash, ratio, HDR, filter and more
 * controls according to the camera mode and camera id. onFinishInflate looks up the child widgets.
 * bindPreferenceGroup then stores a PreferenceGroup and points each control at a preference found
 * by key. Later, updateFlashMenu, resetFlashMenu and updateFlashControls change which controls are
 * shown. Taps on the filter and more buttons, and volume-key events from the popups, are forwarded
 * to a TopMenuListener set by the host. setIntercept lets the bar swallow touches meant for its
 * children.
 */
package com.fenvaro.camera17.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import resources.ViewIds;

import com.fenvaro.camera17.data.CameraMode;
import com.fenvaro.camera17.widget.prefs.PopupIconListPrefsView;
import com.fenvaro.camera17.widget.prefs.PopupMoreListPrefsView;
import com.fenvaro.camera17.widget.prefs.ToggleIconListPrefsView;
import com.fenvaro.lib.cameracompat.preferences.CameraPreference;
import com.fenvaro.lib.cameracompat.preferences.IconListPreference;
import com.fenvaro.lib.cameracompat.preferences.PreferenceGroup;

public class UiTopMenuView extends LinearLayoutCompat implements View.OnClickListener,
        PopupMoreListPrefsView.VolumeKeyCallback, PopupIconListPrefsView.VolumeKeyCallback {
    /**
     * Preference keys looked up in the bound PreferenceGroup: the first three are flash keys, the
     * next three are ratio or size keys, and the last is the HDR key.
     */
    private static final String PREF_CAMERA_FLASH_MODE_KEY = "pref_camera_flash_mode_key";
    private static final String PREF_CAMERA_FRONT_FLASH = "pref_camera_front_flash";
    private static final String PREF_CAMERA_VIDEO_FLASH_MODE_KEY = "pref_camera_video_flash_mode_key";
    private static final String PREF_CAMERA_PICTURE_RATIO_KEY = "pref_camera_picture_ratio_key";
    /**
     * Used for the ratio popup only in SHORT_VIDEO mode; VIDEO and TIME_LAPSE use the video ratio
     * key below.
     */
    private static final String PREF_CAMERA_VIDEO_SIZE_KEY = "pref_video_size_front_and_back_shared";
    private static final String PREF_CAMERA_VIDEO_RATION_KEY = "pref_camera_video_ratio_key";
    private static final String PREF_HDR_MODE_REPAIR = "pref_hdr_mode_repair";

    private PopupIconListPrefsView flashPopup;
    private ToggleIconListPrefsView flashToggle;
    private PopupIconListPrefsView ratioPopup;
    private ToggleIconListPrefsView hdrToggle;
    private AppCompatImageButton filterButton;
    private AppCompatImageButton moreButton;

    private PreferenceGroup preferenceGroup;
    private TopMenuListener topMenuListener;
    /**
     * Whether the filter panel was last asked to show; each filter tap flips it and
     * resetFilterState clears it.
     */
    private boolean filterShown;
    private boolean filterSelected = false;

    /**
     * When true, onInterceptTouchEvent claims every touch, so no child control receives it.
     */
    private boolean intercept = false;

    public UiTopMenuView(Context context) {
        this(context, null);
    }

    public UiTopMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UiTopMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void hideFilterButton(){
        filterButton.setVisibility(GONE);
    }

    /**
     * Keeps the field and the button's selected state in step.
     */
    public void setFilterSelected(boolean selected) {
        this.filterSelected = selected;
        filterButton.setSelected(selected);
    }

    /**
     * Picks the flash preference: video modes read the video key, and other modes read the back
     * key for camera id 0 and the front key for any other id, e.g. PHOTO with id 1 reads the front
     * key. An IconListPreference shows the popup and binds the toggle but keeps it hidden;
     * anything else, including a missing key, hides both.
     */
    public void updateFlashControls(CameraMode cameraMode, int currentCameraId) {
        final CameraPreference pref;
        if (cameraMode == CameraMode.VIDEO
                || cameraMode == CameraMode.TIME_LAPSE
                || cameraMode == CameraMode.SHORT_VIDEO) {
            pref = preferenceGroup.findPreference(PREF_CAMERA_VIDEO_FLASH_MODE_KEY);
        } else {
            pref = preferenceGroup.findPreference((currentCameraId == 0)
                    ? PREF_CAMERA_FLASH_MODE_KEY
                    : PREF_CAMERA_FRONT_FLASH);
        }
        if (pref instanceof IconListPreference) {
            flashPopup.setIconListPreference(pref);
            flashPopup.setVisibility(VISIBLE);
            flashToggle.setIconListPreference((IconListPreference) pref);
            flashToggle.setVisibility(GONE);
        } else {
            flashPopup.setVisibility(GONE);
            flashToggle.setVisibility(GONE);
        }
    }

    /**
     * The group is stored before the null check, so a null argument clears it and then stops. The
     * flash and layout methods call findPreference on this field and need it non-null. Flash
     * controls are refreshed before the mode layout so both reflect the same mode.
     */
    public void bindPreferenceGroup(PreferenceGroup preferenceGroup,
                                    CameraMode cameraMode, int currentCameraId) {
        this.preferenceGroup = preferenceGroup;
        if (preferenceGroup == null) return;

        updateFlashControls(cameraMode, currentCameraId);

        switch (cameraMode) {
            case HDR:
                showHdrLayout();
                break;
            case DEHAZE:
                showDehazeLayout();
                break;
            case PRO:
            case PORTRAIT:
            case PHOTO:
            case DOCUMENT:
                // Photo mode.
                showPhotoLayout();
                break;
            case VIDEO:
            case TIME_LAPSE:
            case SHORT_VIDEO:
                // Video mode.
                showVideoLayout(cameraMode);
                break;
            case WATERMARK:
                showWatermarkLayout();
                break;
            // Modes not listed keep whatever visibility the controls already had, apart from the
            // flash refresh above.
            default:
                break;
        }
    }

    /**
     * Compact flash-only layout: on API levels above M the flash preference drives the toggle and
     * the popup is hidden, while on M or lower both flash controls are hidden. Ratio, filter and
     * more are hidden in every case.
     */
    public void resetFlashMenu(CameraMode cameraMode, int currentCameraId) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            final CameraPreference pref;
            if (cameraMode == CameraMode.VIDEO
                    || cameraMode == CameraMode.TIME_LAPSE
                    || cameraMode == CameraMode.SHORT_VIDEO) {
                pref = preferenceGroup.findPreference(PREF_CAMERA_VIDEO_FLASH_MODE_KEY);
            } else {
                pref = preferenceGroup.findPreference((currentCameraId == 0)
                        ? PREF_CAMERA_FLASH_MODE_KEY
                        : PREF_CAMERA_FRONT_FLASH);
            }
            if (pref instanceof IconListPreference) {
                flashPopup.setIconListPreference(pref);
                flashPopup.setVisibility(GONE);
                flashToggle.setIconListPreference((IconListPreference) pref);
                flashToggle.setVisibility(VISIBLE);
            } else {
                flashPopup.setVisibility(GONE);
                flashToggle.setVisibility(GONE);
            }
        } else {
            flashPopup.setVisibility(GONE);
            flashToggle.setVisibility(GONE);
        }
        ratioPopup.setVisibility(GONE);
        filterButton.setVisibility(GONE);
        moreButton.setVisibility(GONE);
        // The visibility changes alter which children take space in the row, so a new layout pass
        // is requested.
        requestLayout();
    }

    /**
     * Full menu: shows the flash popup when the preference exists, always shows the ratio and more
     * buttons, and shows filter only when isSupportFilter is true. The toggle is bound but kept
     * hidden.
     */
    public void updateFlashMenu(boolean isSupportFilter, CameraMode cameraMode, int currentCameraId) {
        final CameraPreference pref;

        if (cameraMode == CameraMode.VIDEO
                || cameraMode == CameraMode.TIME_LAPSE
                || cameraMode == CameraMode.SHORT_VIDEO) {
            pref = preferenceGroup.findPreference(PREF_CAMERA_VIDEO_FLASH_MODE_KEY);
        } else {
            pref = preferenceGroup.findPreference((currentCameraId == 0)
                    ? PREF_CAMERA_FLASH_MODE_KEY
                    : PREF_CAMERA_FRONT_FLASH);
        }
        if (pref instanceof IconListPreference) {
            flashPopup.setIconListPreference(pref);
            flashPopup.setVisibility(VISIBLE);
            flashToggle.setIconListPreference((IconListPreference) pref);
        } else {
            flashPopup.setVisibility(GONE);
        }
        flashToggle.setVisibility(GONE);
        ratioPopup.setVisibility(VISIBLE);
        filterButton.setVisibility(isSupportFilter ? VISIBLE : GONE);
        moreButton.setVisibility(VISIBLE);
        requestLayout();
    }

    /**
     * Sets the back-camera flash preference to "off", writing only when it differs, then rebinds
     * the popup so its icon matches. Does nothing until onFinishInflate has found the popup, and
     * needs a bound group.
     */
    public void resetFlashMode() {
        if (flashPopup != null) {
            CameraPreference pref = preferenceGroup.findPreference(PREF_CAMERA_FLASH_MODE_KEY);
            if (pref instanceof IconListPreference) {
                String value = (String) pref.getValue();
                if (!"off".equals(value)) {
                    pref.setValue("off");
                }
                flashPopup.bindPreference((IconListPreference) pref);
            }
        }
    }

    /**
     * Photo modes: filter and ratio are shown and HDR is hidden. Ratio is bound to the picture
     * ratio key, with this view as its volume-key callback.
     */
    private void showPhotoLayout() {
        filterButton.setVisibility(VISIBLE);
        hdrToggle.setVisibility(GONE);
        ratioPopup.setVisibility(VISIBLE);
        CameraPreference pref = preferenceGroup.findPreference(PREF_CAMERA_PICTURE_RATIO_KEY);
        ratioPopup.setIconListPreference(pref);
        ratioPopup.setListener(this);
    }

    /**
     * Video modes hide HDR and show filter and ratio. Ratio is bound to the short-video size key
     * for SHORT_VIDEO and to the video ratio key otherwise, and no callback is set on the popup
     * here.
     */
    private void showVideoLayout(CameraMode mode) {
        ratioPopup.setVisibility(VISIBLE);
        hdrToggle.setVisibility(GONE);
        filterButton.setVisibility(VISIBLE);
        CameraPreference pref = preferenceGroup.findPreference((mode == CameraMode.SHORT_VIDEO)
                ? PREF_CAMERA_VIDEO_SIZE_KEY
                : PREF_CAMERA_VIDEO_RATION_KEY);
        ratioPopup.setIconListPreference(pref);
    }

    /**
     * Same as the photo layout but with the filter button hidden.
     */
    private void showDehazeLayout() {
        filterButton.setVisibility(GONE);
        hdrToggle.setVisibility(GONE);
        ratioPopup.setVisibility(VISIBLE);
        CameraPreference pref = preferenceGroup.findPreference(PREF_CAMERA_PICTURE_RATIO_KEY);
        ratioPopup.setIconListPreference(pref);
        ratioPopup.setListener(this);
        requestLayout();
    }

    /**
     * Shows the HDR toggle bound to the HDR preference, which the cast requires to be an
     * IconListPreference or null; ratio is set up as in photo mode.
     */
    private void showHdrLayout() {
        filterButton.setVisibility(GONE);
        hdrToggle.setVisibility(VISIBLE);
        IconListPreference hdrPref = (IconListPreference) preferenceGroup.findPreference(PREF_HDR_MODE_REPAIR);
        hdrToggle.setIconListPreference(hdrPref);
        ratioPopup.setVisibility(VISIBLE);
        CameraPreference pref = preferenceGroup.findPreference(PREF_CAMERA_PICTURE_RATIO_KEY);
        ratioPopup.setIconListPreference(pref);
        ratioPopup.setListener(this);
    }

    /**
     * Only filter is shown; ratio and HDR are hidden and no preference is bound.
     */
    private void showWatermarkLayout() {
        filterButton.setVisibility(VISIBLE);
        hdrToggle.setVisibility(GONE);
        ratioPopup.setVisibility(GONE);
        requestLayout();
    }

    /**
     * hide the ratio popup.
     */
    public void hideRatioPopup() {
        ratioPopup.setVisibility(GONE);
    }

    /**
     * reset the filter state.
     */
    public void resetFilterState() {
        filterShown = false;
    }

    /**
     * Handles the more and filter buttons, the only children given this listener; topMenuListener
     * must be set before either is tapped.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == ViewIds.top_menu_more) {
            topMenuListener.showTopMoreView();
        } else if (id == ViewIds.top_menu_filter) {
            // Each tap flips the flag, so taps alternate between showFilter and hideFilter,
            // starting with show.
            filterShown = !filterShown;
            if (filterShown) {
                topMenuListener.showFilter();
            } else {
                topMenuListener.hideFilter();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept;
    }

    /**
     * set the current intercept state.
     *
     * @param intercept whether touch events are intercepted by this view
     */
    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    /**
     * set the top menu listener.
     *
     * @param listener {@link TopMenuListener}
     */
    public void setOnTopMenuActionListener(TopMenuListener listener) {
        this.topMenuListener = listener;
    }

    /**
     * Every child field is filled here, so each widget method needs this view inflated from a
     * layout containing these ids.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        flashPopup = findViewById(ViewIds.top_menu_flash_popup);
        flashToggle = findViewById(ViewIds.top_menu_flash_toggle);
        ratioPopup = findViewById(ViewIds.top_menu_ratio);
        hdrToggle = findViewById(ViewIds.top_menu_hdr);
        filterButton = findViewById(ViewIds.top_menu_filter);
        moreButton = findViewById(ViewIds.top_menu_more);
        moreButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
    }

    /**
     * Forwards volume-key shots from popups that were given this view through setListener.
     */
    @Override
    public void volumeKeyToTakePicture() {
        topMenuListener.volumeKeyToTakePicture();
    }

    /**
     * Host callbacks for the top menu; the view holds one instance, replaced by each
     * setOnTopMenuActionListener call.
     */
    public interface TopMenuListener {
        void showTopMoreView();

        void showFilter();

        void hideFilter();

        void volumeKeyToTakePicture();
    }
}

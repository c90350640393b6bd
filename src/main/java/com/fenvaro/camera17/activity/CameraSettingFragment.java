/*
 * Builds the camera settings screen on top of AppPreferences, which is set as the preference data
 * store, so every read and write on this screen goes through that one store. onCreate inflates the
 * settings XML and then prunes it. Size lists are filled from comma-joined size strings saved in
 * the store and are removed when those strings are missing. Shutter sound, recommendation, spirit
 * level and save folder entries are removed when the device or configuration lacks them. Clicks
 * are routed by preference key in onPreferenceTreeClick, and the location switch is kept in step
 * with permission state from onResume, the permission dialog, the PermissionCallback methods and
 * onActivityResult.
 */
package com.fenvaro.camera17.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceDataStore;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import appres.AppArrays;
import appres.AppStrings;
import appres.AppXml;

import com.fenvaro.camera.common.permission.PermissionProxyActivity;
import com.fenvaro.camera17.data.AppPreferences;
import com.fenvaro.camera17.data.PreferenceRecommend;
import com.fenvaro.camera17.data.UiCameraSettings;
import com.fenvaro.camera17.view.FileChooserDialog;
import com.fenvaro.lib.cameracompat.AspectRatio;
import com.fenvaro.lib.cameracompat.MediaStoreUtils;

import ui.dialog.ConfirmDialog;
import dialog.PermissionRequestDialog;

import java.util.ArrayList;
import java.util.List;

import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.feedback.FeedbackActivity;
import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity;

import app.ui.PermissionCallback;

import b3.PermissionItem;

import permissionres.PermissionDrawables;
import permissionres.PermissionStrings;

import q3.PermissionChecker;

import promotion.PromotionConfig;
import promotion.PromotionHelper;

import app.preview.PreviewHelper;

import update.UpdateHelper;

/**
 * Implements PermissionCallback so that PermissionProxyActivity can report the outcome of the
 * location request back to this fragment.
 */
public class CameraSettingFragment extends PreferenceFragmentCompat implements PermissionCallback {

    /**
     * The AppPreferences instance, installed in onCreate. Besides preference values, it also holds
     * device data that never appears as a preference, such as the stored size strings and the
     * shutter sound capability flag.
     */
    private PreferenceDataStore dataStore;

    /**
     * Root of the inflated hierarchy, captured once after inflation. All pruning calls
     * removePreferenceRecursively on it, so entries nested inside categories can be removed by key
     * alone.
     */
    private PreferenceScreen rootScreen;

    /**
     * Left empty because inflation happens in onCreate, after the custom data store has been
     * installed.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        dataStore = AppPreferences.getInstance(context);
        // Must run before addPreferencesFromResource, so that the preferences inflated next bind
        // to this store instead of the default shared preferences.
        getPreferenceManager().setPreferenceDataStore(dataStore);
        addPreferencesFromResource(AppXml.settings);
        // Every init step below removes entries through rootScreen, so it has to be assigned
        // before they run.
        rootScreen = getPreferenceScreen();

        initPictureBackAndPictureFrontSize(dataStore, context);

        initShutSound(dataStore);

        initAd();

        initSensorLevel();

        initSaveDirectory();
    }

    /**
     * Builds the display entries for picture sizes, each with its aspect ratio.
     */
    private static String[] getPictureSupportedEntries(String mPreviewSizes, Context context) {
        // With no stored sizes, a single fixed label is returned instead of an empty array.
        if (TextUtils.isEmpty(mPreviewSizes)) {
            return new String[]{"1280 x 720 (16:9)"};
        }
        // Each item must have the form "WIDTHxHEIGHT" with a lowercase x and no spaces, because
        // the fallback branch splits on "x" and parses both halves as integers. Entries keep the
        // order of the input items.
        String[] sizes = mPreviewSizes.split(",");
        String[] entries = new String[sizes.length];
        for (int i = 0; i < sizes.length; i++) {
            AspectRatio ratio = AspectRatio.of(sizes[i]);
            if (ratio != null) {
                entries[i] = sizes[i] + " (" + ratio.getTitle(context) + ")";
            } else {
                String[] widthAndHeight = sizes[i].split("x");
                int width = Integer.parseInt(widthAndHeight[0]);
                int height = Integer.parseInt(widthAndHeight[1]);
                // Reduces the size by its greatest common divisor. For example, 1920x1080 has
                // divisor 120, which gives the label "1920x1080 (16:9)".
                int commonDivisor = getMaxCommonDivisor(width, height);
                width /= commonDivisor;
                height /= commonDivisor;

                entries[i] = sizes[i] + " (" + width + ":" + height + ")";
            }
        }
        return entries;
    }

    /**
     * Builds the display entries for the video sizes that have a known quality title.
     */
    private static String[] getVideoSupportedEntries(String mVideoSizes, Context context) {
        // The two resource arrays are read in parallel: title i names value i.
        String[] videoSizes = context.getResources().getStringArray(AppArrays.videoSizeValues);
        String[] videoQualities = context.getResources().getStringArray(AppArrays.videoSizeTitles);
        if (TextUtils.isEmpty(mVideoSizes)) {
            // The fallback label borrows the third quality title from the resource array.
            return new String[]{"1280 x 720 (" + videoQualities[2] + ")"};
        }
        String[] sizes = mVideoSizes.split(",");
        List<String> entries = new ArrayList<>();
        // Only sizes that exactly match a known value get an entry, so the result can be shorter
        // than the input. For example, input "a,b" where only b is listed in videoSizeValues
        // yields one entry.
        for (int k = 0; k < sizes.length; k++) {
            for (int i = 0; i < videoSizes.length; i++) {
                if (sizes[k].equals(videoSizes[i])) {
                    entries.add(sizes[k] + " (" + videoQualities[i] + ")");
                }
            }
        }
        return entries.toArray(new String[entries.size()]);
    }

    /**
     * Runs from onResume, so a switch that is on falls back to off if coarse location permission
     * is no longer granted. This method can turn the switch off but never on.
     */
    private void initLocation() {
        Preference pref = findPreference("pref_camera_location_key");
        if (pref instanceof SwitchPreference) {
            SwitchPreference switchPreference = (SwitchPreference) pref;
            boolean hasPermission = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            switchPreference.setChecked(switchPreference.isChecked() & hasPermission);
        }
    }

    /**
     * Euclid's algorithm by repeated subtraction, which expects two positive values. For 1920 and
     * 1080 the pairs go 840/1080, 840/240, 600/240, 360/240, 120/240, 120/120, so the result is
     * 120.
     */
    private static int getMaxCommonDivisor(int width, int height) {
        while ((width - height) != 0) {
            if (width > height) {
                width = width - height;
            } else {
                height = height - width;
            }
        }
        return width;
    }

    /**
     * For the back camera and then the front camera, fills each photo size list and video size
     * list from its stored string, or removes the list when it is absent. Watermark mode decides
     * which of the two photo lists is kept, and the other one is always removed.
     */
    private void initPictureBackAndPictureFrontSize(PreferenceDataStore dataStore, Context context) {
        ListPreference backSizeList = (ListPreference) findPreference(
                "picture_size_back");
        ListPreference backSizeWMList = (ListPreference) findPreference(
                "picture_wm_size_back");
        ListPreference backVideoSizeList = (ListPreference) findPreference(
                "pref_video_size_back");
        ListPreference frontSizeList = (ListPreference) findPreference(
                "picture_size_front");
        ListPreference frontSizeWMList = (ListPreference) findPreference(
                "picture_wm_size_front");
        ListPreference frontVideoSizeList = (ListPreference) findPreference(
                "pref_video_size_front");

        // A null value means no sizes were recorded for that camera and mode, and it leads to the
        // matching list being removed.
        String pictureBackSize = dataStore.getString("pictureBackSizeValue", null);
        String pictureWMBackSize = dataStore.getString("pictureWmBackSizeValue", null);
        String videoBackSize = dataStore.getString("videoBackSizesValue", null);
        String pictureFrontSize = dataStore.getString("pictureFrontSizeValue", null);
        String pictureWMFrontSize = dataStore.getString("pictureWmFrontSizeValue", null);
        String videoFrontSize = dataStore.getString("videoFrontSizesValue", null);

        // Selects the watermark photo lists (picture_wm_size_*) over the regular ones
        // (picture_size_*).
        boolean isWMMode = dataStore.getBoolean("pref_watermark_mode", false);

        if (isWMMode) {
            if (backSizeWMList != null && pictureWMBackSize != null) {
                // Entry values come from splitSizes, and the labels come from the same string, so
                // both follow the stored order.
                String[] supportSizes = UiCameraSettings.splitSizes(pictureWMBackSize);
                backSizeWMList.setEntries(getPictureSupportedEntries(pictureWMBackSize, context));
                backSizeWMList.setEntryValues(supportSizes);
            } else {
                rootScreen.removePreferenceRecursively("picture_wm_size_back");
            }
            rootScreen.removePreferenceRecursively("picture_size_back");
        } else {
            if (backSizeList != null && pictureBackSize != null) {
                String[] supportSizes = UiCameraSettings.splitSizes(pictureBackSize);
                backSizeList.setEntries(getPictureSupportedEntries(pictureBackSize, context));
                backSizeList.setEntryValues(supportSizes);
            } else {
                rootScreen.removePreferenceRecursively("picture_size_back");
            }
            rootScreen.removePreferenceRecursively("picture_wm_size_back");
        }

        if (backVideoSizeList != null && videoBackSize != null) {
            String[] supportSizes = UiCameraSettings.splitSizes(videoBackSize);
            backVideoSizeList.setEntries(getVideoSupportedEntries(videoBackSize, context));
            backVideoSizeList.setEntryValues(supportSizes);
        } else {
            rootScreen.removePreferenceRecursively("pref_video_size_back");
        }

        // The whole back group is removed only when both its active photo list and its video list
        // were dropped. For example, watermark mode with no watermark sizes but with stored video
        // sizes keeps the group.
        if ((isWMMode ? (backSizeWMList == null || pictureWMBackSize == null) : (backSizeList == null || pictureBackSize == null))
                && (backVideoSizeList == null || videoBackSize == null)) {
            rootScreen.removePreferenceRecursively("pref_picture_back");
        }

        if (isWMMode) {
            if (frontSizeWMList != null && pictureWMFrontSize != null) {
                String[] supportSizes = UiCameraSettings.splitSizes(pictureWMFrontSize);
                frontSizeWMList.setEntries(getPictureSupportedEntries(pictureWMFrontSize, context));
                frontSizeWMList.setEntryValues(supportSizes);
            } else {
                rootScreen.removePreferenceRecursively("picture_wm_size_front");
                // The mirror option goes away together with the front photo list, whichever mode
                // is active.
                rootScreen.removePreferenceRecursively("pref_mirror");
            }
            rootScreen.removePreferenceRecursively("picture_size_front");
        } else {
            if (frontSizeList != null && pictureFrontSize != null) {
                String[] sizes = UiCameraSettings.splitSizes(pictureFrontSize);
                frontSizeList.setEntries(getPictureSupportedEntries(pictureFrontSize, context));
                frontSizeList.setEntryValues(sizes);
            } else {
                rootScreen.removePreferenceRecursively("picture_size_front");
                rootScreen.removePreferenceRecursively("pref_mirror");
            }
            rootScreen.removePreferenceRecursively("picture_wm_size_front");
        }

        if (frontVideoSizeList != null && videoFrontSize != null) {
            String[] supportSizes = UiCameraSettings.splitSizes(videoFrontSize);
            frontVideoSizeList.setEntries(getVideoSupportedEntries(videoFrontSize, context));
            frontVideoSizeList.setEntryValues(supportSizes);
        } else {
            rootScreen.removePreferenceRecursively("pref_video_size_front");
        }

        // Same rule as for the back group: the front group disappears only when neither its active
        // photo list nor its video list survived.
        if ((isWMMode ? (frontSizeWMList == null || pictureWMFrontSize == null) : (frontSizeList == null || pictureFrontSize == null))
                && (frontVideoSizeList == null || videoFrontSize == null)) {
            rootScreen.removePreferenceRecursively("pref_picture_front");
        }
    }

    private void initShutSound(PreferenceDataStore dataStore) {
        // The capability flag defaults to false, so the shutter sound entry is hidden until the
        // store records that the device supports it.
        boolean isSupportDisableShutterSound = dataStore.getBoolean(
                "key_is_support_disable_shutter_sound", false);
        if (!isSupportDisableShutterSound) {
            rootScreen.removePreferenceRecursively("pref_picture_sound");
        }
    }

    public void initAd() {
        // The recommendation entry stays only when promotion is enabled and PromotionHelper
        // reports a recommendation for this activity.
        if (!PromotionConfig.isEnabled() || !PromotionHelper.isRecommendAvailable(getActivity())) {
            rootScreen.removePreferenceRecursively("pref_recommend");
        }
    }

    private void initSensorLevel() {
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(
                Context.SENSOR_SERVICE);
        boolean hasDefaultSensor = false;
        // The spirit level needs an orientation sensor together with both an accelerometer and a
        // magnetic field sensor; if any one is missing, the entry is removed.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null) {
            hasDefaultSensor = true;
            if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null
                    || sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null) {
                hasDefaultSensor = false;
            }
        }

        if (!hasDefaultSensor) {
            rootScreen.removePreferenceRecursively("pref_spirit_level");
        }
    }

    private void initSaveDirectory() {
        // Outside scoped storage, the summary shows the stored folder, or
        // MediaStoreUtils.defaultSavePath when none is stored; under scoped storage the entry is
        // removed.
        if (!MediaStoreUtils.isScopedStorage) {
            String savePath = dataStore.getString("pref_picture_save", MediaStoreUtils.defaultSavePath);
            Preference savePathPreference = findPreference("pref_picture_save");
            if (savePathPreference != null) {
                savePathPreference.setSummary(savePath);
            }
        } else {
            rootScreen.removePreferenceRecursively("pref_picture_save");
        }
    }

    @Override
    public void onResume() {

        Log.e("TestPermission2","CameraSettingFragment.java--onResume: ");
        super.onResume();
        // Rechecked on every resume, because permission can change while the user is in system
        // settings.
        initLocation();
        // The entry exists only if initAd kept it, and this code casts it to PreferenceRecommend
        // to refresh its badge.
        if (findPreference("pref_recommend") != null) {
            ((PreferenceRecommend) findPreference("pref_recommend")).updateBadge();
        }
    }

    @Override
    public void setDivider(Drawable divider) {
        // Both divider overrides ignore their argument, so any divider set on this fragment
        // renders as transparent with zero height.
        final Drawable transparent = new ColorDrawable(Color.TRANSPARENT);
        super.setDivider(transparent);
    }

    @Override
    public void setDividerHeight(int height) {
        super.setDividerHeight(0);
    }

    @SuppressLint({"NewApi", "WrongConstant"})
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 16386: a save directory was picked; 16387: back from the permission settings
        if (requestCode == 16386 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    // Keeps only the read and write grant bits from the result intent. Taking them
                    // as persistable lets the chosen folder stay accessible after the app
                    // restarts.
                    final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Context ctx = getContext();
                    if (ctx != null) {
                        ctx.getContentResolver().takePersistableUriPermission(uri, takeFlags);
                    }
                    // The picked tree is kept as the save folder.
                    dataStore.putString("pref_picture_save", uri.toString());
                }
            }
        } else if (requestCode == 16387) {
            // Both coarse and fine location must be granted for the switch to be turned on;
            // otherwise it is left as it was.
            if (PermissionChecker.hasPermissions(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                Preference pref = findPreference("pref_camera_location_key");
                if (pref instanceof SwitchPreference) {
                    SwitchPreference switchPreference = (SwitchPreference) pref;
                    switchPreference.setChecked(true);
                }
            }
        }
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        String key = preference.getKey();
        // A switch on a String requires a non-null key. Returning true marks the click as handled,
        // and returning false lets default processing continue.
        switch (key) {
            case "pref_score":
                PromotionHelper.rate(getActivity());
                return true;
            case "pref_recommend":
                Intent intent = new Intent(getActivity(), GiftWithGameActivity.class);
                startActivity(intent);
                return true;
            case "check_for_update":
                UpdateHelper.checkForUpdate(getActivity());
                return true;
            case "pref_promotion_ic_feedback":
                FeedbackActivity.start(requireActivity(), 1);
                return true;
            case "pref_privacy_policy":
                PrivacyActivity.start(getContext(), LaunchActivity.privacyPolicyUrl);
                return true;
            case "pref_picture_save":
                // Under scoped storage the system folder picker is opened, and its result arrives
                // in onActivityResult under request 16386. Otherwise the in-app chooser updates
                // the store directly.
                if (MediaStoreUtils.isScopedStorage) {
                    MediaStoreUtils.openDocumentTree(this, 16386);
                } else {
                    showFileChooser(preference);
                }
                return true;
            case "pref_camera_location_key":
                // The switch has already toggled itself before this listener runs, so an unchecked
                // switch here means the user just turned it off.
                if (getActivity() != null) {
                    boolean hasPermission = PermissionChecker.hasPermissions(getContext(),
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    );
                    if (!hasPermission) {
                        final List<PermissionItem> permissions = new ArrayList<>();
                        permissions.add(new PermissionItem(PermissionDrawables.location,
                                PermissionStrings.location, PermissionStrings.locationDescription));

                        // The dialog lists one location item. Its request action launches
                        // PermissionProxyActivity for coarse and fine location with this fragment
                        // as the callback, so allow and deniAndNotAskAgain receive the outcome.
                        PermissionRequestDialog.create(requireActivity(), AppStrings.permissionDialogTitle, new ArrayList<>(permissions),
                                new PermissionRequestDialog.OnRequestListener() {
                                    @Override
                                    public void onRequest() {
                                        PermissionProxyActivity.launch(getContext(), new String[]{
                                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                                Manifest.permission.ACCESS_FINE_LOCATION}, CameraSettingFragment.this);

                                    }
                                },
                                () -> {
                                    // The second listener undoes the toggle that the click already
                                    // applied, leaving the switch off when permission was not
                                    // requested.
                                    Preference pref = findPreference("pref_camera_location_key");
                                    if (pref instanceof SwitchPreference) {
                                        SwitchPreference switchPreference = (SwitchPreference) pref;
                                        switchPreference.setChecked(false);
                                    }
                                }
                        ).show();


                    } else {
                        Preference pref = findPreference("pref_camera_location_key");
                        if (pref instanceof SwitchPreference) {
                            SwitchPreference switchPreference = (SwitchPreference) pref;
                            if (!switchPreference.isChecked()) {
                                // Permission is already granted, so only the switch-off case needs
                                // feedback, in the form of a short toast.
                                Toast.makeText(getContext(), AppStrings.locationOffTip, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                // Returns false even when the click was handled here, unlike the other keys.
                return false;
        }
        return false;
    }

    private void showFileChooser(Preference preference) {
        // The chosen path becomes both the summary and the stored value of pref_picture_save, and
        // it is echoed in a long toast.
        FileChooserDialog fileChooserDialog = new FileChooserDialog(getActivity(), new FileChooserDialog.FileSelectListener() {
            @Override
            public void onFileSelected(String path) {
                preference.setSummary(path);
                getDataStore(CameraSettingFragment.this).putString(
                        "pref_picture_save", path);
                Toast.makeText(CameraSettingFragment.this.getActivity(), path,
                        Toast.LENGTH_LONG).show();
            }
        });
        fileChooserDialog.show();
    }

    @Override
    public void allow(String... permission) {
        Preference pref = findPreference("pref_camera_location_key");
        for (String s : permission) {
            switch (s) {
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    if (pref instanceof SwitchPreference) {
                        SwitchPreference switchPreference = (SwitchPreference) pref;
                        switchPreference.setChecked(true);
                    }
                    break;
            }
        }
    }

    @Override
    public void deny(String... permission) {

    }

    @Override
    public void deniAndNotAskAgain(String... permission) {
        // Collects a name for each permanently denied permission, each followed by "、", and turns
        // the switch off when fine location is among them.
        Resources resources = requireContext().getResources();
        StringBuilder deniMessage = new StringBuilder();
        for (String s : permission) {
            switch (s) {
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    Preference pref = findPreference("pref_camera_location_key");
                    if (pref instanceof SwitchPreference) {
                        SwitchPreference switchPreference = (SwitchPreference) pref;
                        switchPreference.setChecked(false);
                    }
                    deniMessage.append(resources.getString(
                            PermissionStrings.location)).append("、");
                    break;
            }
        }
        // Removes the last separator, so "name、" becomes "name".
        deniMessage.deleteCharAt(deniMessage.lastIndexOf("、"));

        // Confirming opens the app's system settings with request 16387, and onActivityResult
        // rechecks location on return.
        ConfirmDialog.create(requireContext(),
                true, String.valueOf(deniMessage), () -> PreviewHelper.openAppSettings(requireActivity(), 16387))
                .show();
    }

    /**
     * Lets the anonymous file chooser listener reach the fragment's data store.
     */
    static PreferenceDataStore getDataStore(CameraSettingFragment fragment) {
        return fragment.dataStore;
    }
}

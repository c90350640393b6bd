/*
 * Adapts the camera settings screens to what one camera reports it can do, and stores the picture
 * and video size choices those screens offer. saveDefaultSizes narrows the reported sizes, writes
 * them as comma-separated WxH lists under per-camera keys in AppPreferences, and picks a default
 * selection for each. It then derives a list of video sizes that both cameras share.
 * initPreference records which features the capabilities support, removes or filters the matching
 * preferences, and fills the ratio and video size pickers through the same filtering steps so
 * their entries match the stored lists. Static helpers convert between Size objects and the WxH
 * text format and turn exposure durations into shutter-speed labels.
 */
package com.fenvaro.camera17.data;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.Log;
import android.util.Range;

import androidx.core.util.Pair;
import androidx.preference.PreferenceDataStore;

import com.fenvaro.lib.cameracompat.AspectRatio;
import com.fenvaro.lib.cameracompat.CameraCapabilities;
import com.fenvaro.lib.cameracompat.CooCamera;
import com.fenvaro.lib.cameracompat.Size;
import com.fenvaro.lib.cameracompat.VideoProfiles;
import com.fenvaro.lib.cameracompat.preferences.CameraPreference;
import com.fenvaro.lib.cameracompat.preferences.CameraSettings;
import com.fenvaro.lib.cameracompat.preferences.IconListPreference;
import com.fenvaro.lib.cameracompat.preferences.ListPreference;
import com.fenvaro.lib.cameracompat.preferences.PreferenceGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import limits.VideoProfilesLimits;
import res.R;
import support.AppCameraSupport;
import support.MultiMap;

public class UiCameraSettings extends CameraSettings {
    /**
     * Nanoseconds in one second. It turns durations into whole seconds and shutter denominators
     * into exposure times.
     */
    private static final Long NANOS_PER_SECOND = 1000000000L;
    private final Context context;
    /**
     * Feature flags are rewritten on each initPreference call and describe the camera passed to
     * the most recent call.
     */
    private boolean flashSupported;
    private boolean touchSupported;
    private boolean focusSupported;
    private boolean apertureSupported;
    private boolean isoSupported;
    private boolean exposureTimeSupported;
    private boolean whiteBalanceSupported;
    private boolean sceneModeSupported;
    private boolean videoSnapshotSupported;
    private boolean pictureSoundSupported;

    public UiCameraSettings(PreferenceDataStore prefs, Context context) {
        super(prefs, context);
        this.context = context;
    }

    /**
     * Reflects the camera from the latest initPreference call, and stays false until that method
     * has run.
     */
    public boolean isPictureSoundSupported() {
        return this.pictureSoundSupported;
    }

    /**
     * Parses a comma-separated list of WidthxHeight tokens. For example, "1920x1080,1280x720"
     * gives two sizes in that order. A token without an x or with non-numeric parts throws.
     */
    private static List parseSizes(String string) {
        String[] s = string.split(",");
        List sizes = new ArrayList();
        for (int i = 0; i < s.length; i++) {
            String[] ss = s[i].split("x");
            int width = Integer.parseInt(ss[0]);
            int height = Integer.parseInt(ss[1]);
            Size size = new Size(width, height);
            sizes.add(size);
        }
        return sizes;
    }

    /**
     * Single-token form of parseSizes, so "1280x720" gives width 1280 and height 720.
     */
    private static Size parseSize(String string) {
        String[] s = string.split("x");
        int width = Integer.parseInt(s[0]);
        int height = Integer.parseInt(s[1]);
        return new Size(width, height);
    }

    private static String sizeToString(Size size) {
        return size.width() + "x" + size.height();
    }

    /**
     * Inverse of parseSizes: joins sizes as WxH with commas and no trailing separator. A null or
     * empty list yields an empty string, which saveDefaultSizes reads as no stored list.
     */
    private static String sizesToString(List<Size> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            int count = list.size();
            int i = 0;
            while (i < count) {
                Size size = list.get(i);
                sb.append(size.width());
                sb.append("x");
                sb.append(size.height());
                if (i < count - 1) {
                    sb.append(',');
                }
                i++;
            }
        }
        return sb.toString();
    }

    /**
     * An empty or null string falls back to a single 1280x720 token, the same size used when a
     * camera reports no video sizes.
     */
    public static String[] splitSizes(String data) {
        if (TextUtils.isEmpty(data)) {
            return new String[]{"1280x720"};
        } else {
            return data.split(",");
        }
    }

    /**
     * Formats an exposure duration given in nanoseconds. One second or more gives whole seconds,
     * truncated, so 1.5 s becomes "1". Shorter durations give the nearest shutter step as 1/N.
     */
    public static String exposureTimeToString(long duration) {
        int seconds = (int) (duration / NANOS_PER_SECOND);
        if (seconds > 0) {
            return String.valueOf(seconds);
        } else {
            // Walks N = 2, 4, 8, ... rounded to shutter steps, and stops at the first step that is
            // no closer than the one before, because distances shrink and then grow. For 2,000,000
            // ns, N=512 rounds to 500 with exposure 2,000,000 and distance 0. The next N, 1024,
            // rounds to 1000 with distance 1,000,000, so the loop breaks and returns "1/500".
            int index = 1;
            String exposureTimeStr = null;
            int distanceTemp = Integer.MAX_VALUE;
            int shutterSpeed = 0;
            // The bound tests the step from the previous pass, so after 8000 one more step, 16384
            // rounded to 16000, is tried. Very short durations can therefore yield "1/16000".
            while (shutterSpeed <= 8000) {
                shutterSpeed = (int) Math.pow(2.0, index);
                // round to the usual shutter steps (1/500, 1/1000, ...)
                if (shutterSpeed < 1000) {
                    // Below 1000 only 512 reaches 500 or more, and it becomes 500. From 1024 on,
                    // values round down to thousands: 1024→1000, 2048→2000, 4096→4000, 8192→8000.
                    if (shutterSpeed >= 500) {
                        shutterSpeed = shutterSpeed / 100 * 100;
                    }
                } else {
                    shutterSpeed = shutterSpeed / 1000 * 1000;
                }
                long exposureTime = NANOS_PER_SECOND / shutterSpeed;
                int distance = (int) Math.abs(exposureTime - duration);
                if (distanceTemp > distance) {
                    exposureTimeStr = "1/" + shutterSpeed;
                    distanceTemp = distance;
                } else {
                    break;
                }
                index++;
            }
            return exposureTimeStr;
        }
    }

    /**
     * Keeps sizes whose ratio is 4:3, 16:9, 1:1 or the screen's full-screen ratio, dropping
     * repeats by equals. The caller's sort order is preserved, so the first size that survives
     * becomes the saved default.
     */
    private static List filterByAspectRatio(List<Size> list, Context context) {
        AspectRatio ratio = AspectRatio.findFullScreenAspectRatio(context);
        List sizes = new ArrayList();
        for (Size size : list) {
            if (isSupportedRatio(size, ratio)) {
                if (!sizes.contains(size)) {
                    sizes.add(size);
                }
            }
        }
        return sizes;
    }

    /**
     * Keeps only 4:3 sizes, in input order and without repeats. saveDefaultSizes uses this for the
     * watermark size lists.
     */
    private static List filterFourThreeSizes(List<Size> list, Context context) {
        List sizes = new ArrayList();
        for (Size size : list) {
            if (isFourThree(size)) {
                if (!sizes.contains(size)) {
                    sizes.add(size);
                }
            }
        }
        return sizes;
    }

    /**
     * Orders the distinct ratios by ascending min, comparing ten times the difference cast to int.
     * This order fixes the order of entries and icons in the ratio picker.
     */
    private static List<AspectRatio> sortedRatios(MultiMap ratioSizes) {
        final List<AspectRatio> ratios = new ArrayList<>();
        for (AspectRatio ratio : (Set<AspectRatio>) ratioSizes.keySet()) {
            ratios.add(ratio);
        }
        Collections.sort(ratios, new Comparator<AspectRatio>() {
            @Override
            public int compare(AspectRatio item1, AspectRatio item2) {
                return (int) (item1.min * 10.0 - item2.min * 10.0);
            }
        });
        return ratios;
    }

    /**
     * Builds a ratio picker by grouping sizes by aspect ratio. Each group that is 4:3, 16:9, 1:1
     * or the full-screen ratio adds one entry, labelled and valued by the first size in that
     * group, with the matching icon. Other ratios and sizes with no ratio are skipped, so entries
     * and icons stay aligned by index. A null context leaves the picker untouched.
     */
    private static void setupRatioPreference(Context context, IconListPreference ilp, List<Size> sizes) {
        if (context != null) {
            AspectRatio ratio = AspectRatio.findFullScreenAspectRatio(context);
            List entries = new ArrayList();
            List entryValues = new ArrayList();
            List userEntries = new ArrayList();
            List iconIds = new ArrayList();
            MultiMap ratioSizes = new MultiMap();
            for (Size size : sizes) {
                AspectRatio aspectRatio = size.aspectRatio;
                if (aspectRatio != null) {
                    ratioSizes.put(aspectRatio, size);
                }
            }
            for (AspectRatio key : sortedRatios(ratioSizes)) {
                List values = ratioSizes.get(key);
                AspectRatio entry;
                // A full-screen ratio that equals one of the three fixed ratios gets the fixed
                // ratio's icon, because those checks come first.
                if (key == AspectRatio.FourThree) {
                    entry = key;
                    iconIds.add(R.drawable.ic_ratio_4_3);
                } else if (key == AspectRatio.SixteenNine) {
                    entry = key;
                    iconIds.add(R.drawable.ic_ratio_16_9);
                } else if (key == AspectRatio.OneOne) {
                    entry = key;
                    iconIds.add(R.drawable.ic_ratio_1_1);
                } else if (key == ratio) {
                    entry = key;
                    iconIds.add(R.drawable.ic_ratio_full);
                } else {
                    entry = null;
                }
                if (entry != null) {
                    Size size = (Size) values.get(0);
                    String entry2 = size.width() + "x" + size.height();
                    entries.add(entry2);
                    userEntries.add(entry2);
                    if (entry.getTitle(context) != null) {
                        entryValues.add(entry.getTitle(context));
                    }
                }
            }
            ilp.setEntries((CharSequence[]) entries.toArray(new CharSequence[entryValues.size()]));
            ilp.setEntryValues((CharSequence[]) entries.toArray(new CharSequence[entries.size()]));
            ilp.setEntrySummaries((CharSequence[]) userEntries.toArray(new CharSequence[entries.size()]));
            int resourcesId[] = new int[iconIds.size()];
            for (int i = 0; i < iconIds.size(); i++) {
                resourcesId[i] = (int) (iconIds.get(i));
            }
            ilp.setIconIds(resourcesId);

        }
    }

    /**
     * Picks at most five video sizes, in input order, whose WxH text appears in the
     * video_size_values resource. 4K DCI, 2160p and QHD sizes are kept only when this camera has a
     * normal-mode recording profile for them.
     */
    private static List filterVideoSizes(int cameraId, List<Size> videoSizes, Context context) {
        List s = new ArrayList(5);
        String[] videoSizeStrs = context.getResources().getStringArray(R.array.video_size_values);
        for (int i = 0; i < videoSizes.size(); i++) {
            Size size = videoSizes.get(i);
            VideoProfiles.VideoSize videoSize = VideoProfiles.findVideoSize(size.width(), size.height());
            if (videoSize == VideoProfiles.VideoSize.VideoSize_4KDCI || videoSize == VideoProfiles.VideoSize.VideoSize_2160P || videoSize == VideoProfiles.VideoSize.VideoSize_QHD) {
                if (VideoProfiles.getProfile(cameraId, videoSize, CooCamera.RecordMode.NORMAL) == null) {
                    continue;
                }
            }
            for (int i1 = 0; i1 < videoSizeStrs.length; i1++) {
                if (sizeToString(size).equals(videoSizeStrs[i1])) {
                    if (s.size() < 5) {
                        s.add(size);
                    }
                }
            }
        }
        return s;
    }

    /**
     * Fills the video size picker from three resource arrays read in parallel by index: values,
     * display labels and icons. A size that matches row k adds label k, value k and icon k, so the
     * three arrays must keep the same length and order. Entries follow the order of the given
     * list.
     */
    private void setupVideoSizePreference(Context context, IconListPreference iconListPreference, List<Size> list) {
        if (context != null) {
            String[] strings = context.getResources().getStringArray(R.array.video_size_values);
            String[] strings2 = context.getResources().getStringArray(R.array.video_size_entries);
            TypedArray obtainTypedArray = context.getResources().obtainTypedArray(R.array.video_size_icons);
            int[] i = new int[obtainTypedArray.length()];
            for (int i1 = 0; i1 < obtainTypedArray.length(); i1++) {
                i[i1] = obtainTypedArray.getResourceId(i1, 0);
            }
            // The ids are copied out first because a recycled TypedArray must not be read again.
            obtainTypedArray.recycle();
            ArrayList arrayList2 = new ArrayList();
            ArrayList arrayList3 = new ArrayList();
            ArrayList arrayList = new ArrayList();
            for (int i2 = 0; i2 < list.size(); i2++) {
                Size size = list.get(i2);
                for (int i1 = 0; i1 < strings.length; i1++) {
                    if (sizeToString(size).equals(strings[i1])) {
                        arrayList2.add(strings2[i1]);
                        arrayList3.add(strings[i1]);
                        arrayList.add(i[i1]);
                    }
                }
            }
            iconListPreference.setEntries((CharSequence[]) arrayList2.toArray(new CharSequence[arrayList2.size()]));
            iconListPreference.setEntryValues((CharSequence[]) arrayList3.toArray(new CharSequence[arrayList3.size()]));
            int resourcesId[] = new int[arrayList.size()];
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                resourcesId[i2] = (int) (arrayList.get(i2));
            }
            iconListPreference.setIconIds(resourcesId);
        }
    }

    /**
     * Keeps sizes that fit the limit in both dimensions, with first as the maximum width and
     * second as the maximum height. For example, a limit of (4000, 3000) keeps 4000x3000 and
     * 3264x2448 but drops 4160x3120.
     */
    public static List limitSizes(List<Size> list, Pair<Integer, Integer> sizes) {
        List result = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            if (((Size) list.get(i)).width() <= sizes.first && ((Size) list.get(i)).height() <= sizes.second) {
                result.add(list.get(i));
            }
        }
        return result;
    }

    /**
     * Runs only when both cameras have stored video size lists and no shared list exists yet.
     * Common sizes are collected in back-list order, and the first becomes the shared selection.
     * For example, back "1920x1080,1280x720" and front "1280x720,640x480" store "1280x720" as both
     * list and selection. With no common size nothing is written, so the next call tries again.
     */
    private void initSharedVideoSizes(AppPreferences prefs) {
        String backVideoSupportStr = prefs.getString("videoBackSizesValue", null);
        String frontVideoSupportStr = prefs.getString("videoFrontSizesValue", null);
        String videoBackAndFrontSupportStr = prefs.getString("pref_video_size_front_and_back_shared_support", null);
        if (backVideoSupportStr != null && frontVideoSupportStr != null && videoBackAndFrontSupportStr == null) {
            String[] backSizes = splitSizes(backVideoSupportStr);
            String[] frontSizes = splitSizes(frontVideoSupportStr);
            List frontAndBackSameSizes = new ArrayList();
            for (int i = 0; i < backSizes.length; i++) {
                for (int j = 0; j < frontSizes.length; j++) {
                    if (backSizes[i].equals(frontSizes[j])) {
                        Size size = parseSize(backSizes[i]);
                        frontAndBackSameSizes.add(size);
                    }
                }
            }
            if (frontAndBackSameSizes.size() > 0) {
                Size size = (Size) frontAndBackSameSizes.get(0);
                String videoSizeSpr = sizeToString(size);
                prefs.putString("pref_video_size_front_and_back_shared", videoSizeSpr);
                String videoSizeSupportSpr = sizesToString(frontAndBackSameSizes);
                prefs.putString("pref_video_size_front_and_back_shared_support", videoSizeSupportSpr);
            }
        }
    }

    /**
     * Key names are chosen only for camera ids 0 and 1. Each id has its own photo list, watermark
     * list and video list.
     */
    public final void saveDefaultSizes(int cameraId, CameraCapabilities capabilities) {
        Pair<Integer, Integer> pictureLimit = VideoProfilesLimits.pictureLimit();
        List pictureSizes = capabilities.getPictureSizes();
        // Sorts the list returned by capabilities by Size's natural order. The default photo size
        // is the first entry left after limiting and filtering, so this order decides it.
        Collections.sort(pictureSizes);
        List<Size> supportedPhotoSizes = limitSizes(pictureSizes, pictureLimit);
        String pictureSizeKey = null;
        if (cameraId == 0) {
            pictureSizeKey = "pictureBackSizeValue";
        } else if (1 == cameraId) {
            pictureSizeKey = "pictureFrontSizeValue";
        }
        String pictureWmSizeKey = null;
        if (cameraId == 0) {
            pictureWmSizeKey = "pictureWmBackSizeValue";
        } else if (1 == cameraId) {
            pictureWmSizeKey = "pictureWmFrontSizeValue";
        }
        String videoSizeKey = null;
        if (cameraId == 0) {
            videoSizeKey = "videoBackSizesValue";
        } else if (1 == cameraId) {
            videoSizeKey = "videoFrontSizesValue";
        }

        AppPreferences prefs = AppPreferences.getInstance(getContext());
        // Everything is recomputed when either the picture or the video list is missing or empty,
        // for example after AppPreferences cleared them on a version change. Otherwise only
        // missing selections are filled from the stored lists.
        boolean pictureBackVersionChanged = prefs.getString(pictureSizeKey, "").equals("")
                || prefs.getString(videoSizeKey, "").equals("");
        if (pictureBackVersionChanged) {
            supportedPhotoSizes = filterByAspectRatio(supportedPhotoSizes, getContext());
            Log.e("TestRatio", "UiCameraSettings.java--sizeToString(supportedPhotoSizes): " + sizesToString(supportedPhotoSizes));

            List<Size> supportedWatermarkSizes = filterFourThreeSizes(supportedPhotoSizes, getContext());
            Log.e("TestRatio", "UiCameraSettings.java--sizeToString(supportedWatermarkSizes): " + sizesToString(supportedWatermarkSizes));
            if (pictureSizeKey != null) {
                String supportedPhotoSizesStr = sizesToString(supportedPhotoSizes);
                prefs.putString(pictureSizeKey, supportedPhotoSizesStr);
                String supportedWatermarkSizesStr = sizesToString(supportedWatermarkSizes);
                prefs.putString(pictureWmSizeKey, supportedWatermarkSizesStr);
                // The default photo selection is the first remaining size. Nothing is written when
                // filtering removed every size.
                if (supportedPhotoSizes.size() > 0) {
                    Size supportedSize = supportedPhotoSizes.get(0);
                    String supportedSizeStr = sizeToString(supportedSize);
                    String managerKey = cameraId != 0 ? "picture_size_front" : "picture_size_back";
                    prefs.putString(managerKey, supportedSizeStr);
                }
                if (supportedWatermarkSizes.size() > 0) {
                    Size supportedSize = supportedWatermarkSizes.get(0);
                    String supportedSizeStr = sizeToString(supportedSize);
                    String managerKey = cameraId != 0 ? "picture_wm_size_front" : "picture_wm_size_back";
                    prefs.putString(managerKey, supportedSizeStr);
                }
            }

            List videoSizes = capabilities.getVideoSizes();
            // A camera that reports no video sizes is treated as offering 1280x720, the same
            // fallback that splitSizes uses.
            if (videoSizes.size() == 0) {
                videoSizes.add(new Size(1280, 720));
            }
            Collections.sort(videoSizes);
            List<Size> supportedVideoSizes = filterVideoSizes(cameraId, videoSizes, context);
            if (videoSizeKey != null) {
                String supportedVideoSizesStr = sizesToString(supportedVideoSizes);
                prefs.putString(videoSizeKey, supportedVideoSizesStr);

                Size supportedSize = null;
                // The default video size is the middle of the filtered list, rounding down: 5
                // sizes give index 2, 4 sizes give index 1, and 1 size gives index 0.
                if (supportedVideoSizes.size() >= 2) {
                    supportedSize = supportedVideoSizes.get((int) Math.floor((supportedVideoSizes.size() - 1) / 2));
                } else {
                    supportedSize = supportedVideoSizes.get(0);
                }
                String supportedSizeStr = sizeToString(supportedSize);
                String managerKey = cameraId == 0 ? "pref_video_size_back" : "pref_video_size_front";
                prefs.putString(managerKey, supportedSizeStr);
            }
        } else {
            // Size lists are already stored: only fill in selected sizes that are still missing
            String pictureSizeValueKey = cameraId != 0 ? "picture_size_front" : "picture_size_back";
            // Each selection is filled only while empty, so an existing choice is kept. It takes
            // the first stored entry, which for video differs from the middle pick used when lists
            // are recomputed.
            if (prefs.getString(pictureSizeValueKey, "").equals("")) {
                String supportedPhotoSizesStr = prefs.getString(pictureSizeKey, "");
                if (!"".equals(supportedPhotoSizesStr)) {
                    String[] arr = supportedPhotoSizesStr.split(",");
                    if (arr.length > 0) {
                        prefs.putString(pictureSizeValueKey, arr[0]);
                    }
                }
            }

            String pictureWmSizeValueKey = cameraId != 0 ? "picture_wm_size_front" : "picture_wm_size_back";
            if (prefs.getString(pictureWmSizeValueKey, "").equals("")) {
                String supportedWatermarkSizesStr = prefs.getString(pictureWmSizeKey, "");
                if (!"".equals(supportedWatermarkSizesStr)) {
                    String[] arr = supportedWatermarkSizesStr.split(",");
                    if (arr.length > 0) {
                        prefs.putString(pictureWmSizeValueKey, arr[0]);
                    }
                }
            }

            String videoSizeValueKey = cameraId != 0 ? "pref_video_size_front" : "pref_video_size_back";
            if (prefs.getString(videoSizeValueKey, "").equals("")) {
                String supportedVideoSizesStr = prefs.getString(videoSizeKey, "");
                if (!"".equals(supportedVideoSizesStr)) {
                    String[] arr = supportedVideoSizesStr.split(",");
                    if (arr.length > 0) {
                        prefs.putString(videoSizeValueKey, arr[0]);
                    }
                }
            }
        }
        // Runs on both paths so the shared list appears as soon as the second camera has stored
        // its video sizes.
        initSharedVideoSizes(prefs);
    }

    /**
     * Feature flags are set first because the removal steps below and isPictureSoundSupported read
     * them. Preferences are then removed or narrowed per feature, and the size pickers are rebuilt
     * for this camera.
     */
    @Override
    public void initPreference(PreferenceGroup group, int cameraId, CameraCapabilities capabilities) {
        this.exposureTimeSupported = capabilities.supports(CameraCapabilities.Feature.EXPOSURE_TIME);
        this.isoSupported = capabilities.supports(CameraCapabilities.Feature.ISO);
        this.apertureSupported = capabilities.supports(CameraCapabilities.Feature.APERTURE);
        this.videoSnapshotSupported = capabilities.supports(CameraCapabilities.Feature.VIDEO_SNAPSHOT);
        this.pictureSoundSupported = capabilities.hasPictureSound();
        List<CameraCapabilities.WhiteBalance> whiteBalanceModes = capabilities.getWhiteBalanceModes();
        this.whiteBalanceSupported = whiteBalanceModes != null && whiteBalanceModes.size() > 0;
        Set<CameraCapabilities.SceneMode> sceneModes = capabilities.getSceneModes();
        // getSceneModes must return a set here, and an empty set counts as unsupported.
        this.sceneModeSupported = sceneModes.size() > 0;
        this.flashSupported = AppCameraSupport.supportsFlash(capabilities);
        this.touchSupported = AppCameraSupport.supportsTouch(capabilities);
        this.focusSupported = AppCameraSupport.supportsFocus(capabilities);

        if (!pictureSoundSupported) {
            PreferenceGroup photoMorePreference = (PreferenceGroup) group.findPreference("pref_photo_more_key");
            if (photoMorePreference != null) {
                photoMorePreference.removePreference("pref_picture_sound");
            }
        }

        if (!touchSupported) {
            PreferenceGroup photoMorePreference = (PreferenceGroup) group.findPreference("pref_photo_more_key");
            if (photoMorePreference != null) {
                photoMorePreference.removePreference("sp_more_touch");
            }
        }

        if (!flashSupported) {
            group.removePreference("pref_camera_flash_mode_key");
            group.removePreference("pref_camera_video_flash_mode_key");
        }

        // The manual group is dropped whole only when none of its five features is supported.
        // Otherwise each unsupported child is removed, and supported ones are filtered to the
        // modes the camera lists, matched by enum name.
        if (!sceneModeSupported && !isoSupported && !apertureSupported && !whiteBalanceSupported && !exposureTimeSupported) {
            group.removePreference("pref_camera_manual_key");
        } else {
            PreferenceGroup cameraSettingPreference = (PreferenceGroup) group.findPreference("pref_camera_manual_key");
            if (cameraSettingPreference != null) {
                if (!isoSupported) {
                    cameraSettingPreference.removePreference("pref_camera_iso_key");
                } else {
                    List<CameraCapabilities.IsoMode> supportedIsoModes = capabilities.getIsoModes();
                    CameraPreference isoPreference = group.findPreference("pref_camera_iso_key");
                    if (isoPreference instanceof ListPreference) {
                        List<String> supportIsoModes = new ArrayList<>();
                        for (CameraCapabilities.IsoMode item : supportedIsoModes) {
                            supportIsoModes.add(item.name());
                        }
                        ((ListPreference) isoPreference).filterEntries(supportIsoModes);
                    }
                }

                // Aperture support decides whether the focus distance entry stays.
                if (!apertureSupported) {
                    cameraSettingPreference.removePreference("pref_camera_focus_distance_key");
                }

                if (!whiteBalanceSupported) {
                    cameraSettingPreference.removePreference("pref_camera_white_balance_key");
                } else {
                    CameraPreference whiteBalancePreference = group.findPreference("pref_camera_white_balance_key");
                    if (whiteBalancePreference instanceof IconListPreference) {
                        List<String> supportWhiteBalance = new ArrayList<>();
                        for (CameraCapabilities.WhiteBalance wb : whiteBalanceModes) {
                            supportWhiteBalance.add(wb.name());
                        }
                        ((IconListPreference) whiteBalancePreference).filterEntries(supportWhiteBalance);
                    }
                }

                if (!sceneModeSupported) {
                    cameraSettingPreference.removePreference("pref_camera_scene_mode_key");
                } else {
                    CameraPreference sceneModePreference = group.findPreference("pref_camera_scene_mode_key");
                    if (sceneModePreference instanceof IconListPreference) {
                        List<String> supportSceneModes = new ArrayList<>();
                        for (CameraCapabilities.SceneMode mode : sceneModes) {
                            supportSceneModes.add(mode.name());
                        }
                        ((IconListPreference) sceneModePreference).filterEntries(supportSceneModes);
                    }
                }

                if (!exposureTimeSupported) {
                    cameraSettingPreference.removePreference("pref_camera_exposure_time_key");
                } else {
                    // Builds shutter entries 1/2, 1/4, ... 1/256, 1/500, 1/1000, 1/2000, 1/4000
                    // and 1/8000, each valued by its exposure in nanoseconds. Steps longer than
                    // the camera's maximum are skipped, but the walk continues. It stops at the
                    // first step above 1/8000 or shorter than the minimum, so a minimum of
                    // 1,000,000 ns ends the list at 1/1000.
                    CameraPreference shutterSpeedPreference = group.findPreference("pref_camera_exposure_time_key");
                    if (shutterSpeedPreference instanceof ListPreference) {
                        List<String> entries = new ArrayList<>();
                        List<String> entryValues = new ArrayList<>();
                        Range<Long> exposureTimeRange = capabilities.getExposureTimeRange();
                        Long maxExposureNanos = exposureTimeRange.getUpper();
                        Long minExposureNanos = exposureTimeRange.getLower();
                        boolean shouldStop = false;
                        int i = 1;
                        while (!shouldStop) {
                            int shutterSpeed = (int) Math.pow(2.0, i);
                            if (shutterSpeed < 1000) {
                                if (shutterSpeed >= 500) {
                                    shutterSpeed = (shutterSpeed / 100) * 100;
                                }
                            } else {
                                shutterSpeed = (shutterSpeed / 1000) * 1000;
                            }
                            long exposureNanos = NANOS_PER_SECOND / shutterSpeed;
                            if (shutterSpeed <= 8000 && exposureNanos >= minExposureNanos) {
                                if (exposureNanos <= maxExposureNanos) {
                                    String entryValue = String.valueOf(exposureNanos);
                                    entryValues.add(entryValue);
                                    entries.add("1/" + shutterSpeed);
                                }
                            } else {
                                shouldStop = true;
                            }
                            i++;
                        }
                        CharSequence[] charSequenceArr = new CharSequence[entries.size()];
                        entries.toArray(charSequenceArr);
                        CharSequence[] entryValuesCsArray = new CharSequence[entryValues.size()];
                        entryValues.toArray(entryValuesCsArray);
                        ListPreference exposureTimePreference = (ListPreference) shutterSpeedPreference;
                        exposureTimePreference.setEntries(charSequenceArr);
                        exposureTimePreference.setEntryValues(entryValuesCsArray);
                    }
                }
            }
        }

        // Uses the same sort, limit and ratio filter as saveDefaultSizes, so the entries are drawn
        // from the same sizes as the stored picture list. setTrueKey points the picker at this
        // camera's selection key, or null for ids other than 0 and 1.
        IconListPreference pictureRatioPreference = (IconListPreference) group.findPreference("pref_camera_picture_ratio_key");
        if (pictureRatioPreference != null) {
            Pair<Integer, Integer> pictureLimit = VideoProfilesLimits.pictureLimit();
            List<Size> pictureSizes = capabilities.getPictureSizes();
            Collections.sort(pictureSizes);
            pictureSizes = limitSizes(pictureSizes, pictureLimit);
            pictureSizes = filterByAspectRatio(pictureSizes, getContext());
            setupRatioPreference(getContext(), pictureRatioPreference, pictureSizes);
            pictureRatioPreference.setTrueKey(cameraId == 0 ? "picture_size_back" : 1 == cameraId ? "picture_size_front" : null);
        }

        IconListPreference videoRatioPreference = (IconListPreference) group.findPreference("pref_camera_video_ratio_key");
        if (videoRatioPreference != null) {
            List<Size> videoSizes = capabilities.getVideoSizes();
            // Uses the same empty-list fallback and five-size filter as saveDefaultSizes.
            // Filtering runs before sorting here, so the cap applies in the order capabilities
            // report the sizes, and the result is then shown by ascending width.
            if (videoSizes.size() == 0) {
                videoSizes.add(new Size(1280, 720));
            }
            videoSizes = filterVideoSizes(cameraId, videoSizes, context);
            Collections.sort(videoSizes, new Comparator<Size>() {
                @Override
                public int compare(Size size1, Size size2) {
                    return size1.width() - size2.width();
                }
            });
            setupVideoSizePreference(getContext(), videoRatioPreference, videoSizes);
            videoRatioPreference.setTrueKey(cameraId == 0 ? "pref_video_size_back" : 1 == cameraId ? "pref_video_size_front" : null);
        }

        // The shared picker is filled only after initSharedVideoSizes has stored a common list.
        // Its entries come from that stored text, one per supported ratio group.
        IconListPreference sameVideoSizePreference = (IconListPreference) group.findPreference("pref_video_size_front_and_back_shared");
        if (sameVideoSizePreference != null) {
            AppPreferences prefs = AppPreferences.getInstance(getContext());
            String videoSizeValueFrontAndBackSharedSupport = prefs.getString("pref_video_size_front_and_back_shared_support", null);
            if (videoSizeValueFrontAndBackSharedSupport != null) {
                List<Size> same_values = parseSizes(videoSizeValueFrontAndBackSharedSupport);
                setupRatioPreference(getContext(), sameVideoSizePreference, same_values);
            }
        }
    }

    /**
     * True when the size matches the full-screen ratio or is 1:1, 16:9 or 4:3. A null full-screen
     * ratio leaves only the three fixed ratios.
     */
    private static boolean isSupportedRatio(Size size, AspectRatio ratio) {
        if (ratio == null || size.aspectRatio != ratio) {
            AspectRatio aspectRatio = size.aspectRatio;
            if (aspectRatio != AspectRatio.OneOne && aspectRatio != AspectRatio.SixteenNine
                    && aspectRatio != AspectRatio.FourThree) {
                return false;
            }
        }
        return true;
    }

    private static boolean isFourThree(Size size) {
        return size.aspectRatio == AspectRatio.FourThree;
    }
}

package com.fenvaro.camera17.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Range;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.fenvaro.camera.common.marklib.layerlib.EditorView;
import com.fenvaro.camera.common.marklib.watermark.WaterMarkContainer;
import com.fenvaro.camera.common.permission.PermissionProxyActivity;
import com.fenvaro.camera.common.ui.NoModeFlashView;
import com.fenvaro.camera17.R;
import com.fenvaro.camera17.callback.CallbackProvider;
import com.fenvaro.camera17.callback.CallbackRegistry;
import com.fenvaro.camera17.callback.OpenCallback;
import com.fenvaro.camera17.data.AppPreferences;
import com.fenvaro.camera17.data.CameraMode;
import com.fenvaro.camera17.data.CaptureModes;
import com.fenvaro.camera17.data.DataHolder;
import com.fenvaro.camera17.data.GridSetting;
import com.fenvaro.camera17.data.UiCameraSettings;
import com.fenvaro.camera17.dynamic.DynamicManager;
import com.fenvaro.camera17.effect.process.CameraPreview;
import com.fenvaro.camera17.effect.process.Effect;
import com.fenvaro.camera17.effect.process.JpegProcessor;
import com.fenvaro.camera17.view.AuxiliaryLineView;
import com.fenvaro.camera17.view.DocumentsShapeView;
import com.fenvaro.camera17.view.FocusView;
import com.fenvaro.camera17.view.MainInterceptFrameLayout;
import com.fenvaro.camera17.view.SpiritLevelView;
import com.fenvaro.camera17.widget.CenteredTabLayout;
import com.fenvaro.camera17.widget.CountDownView;
import com.fenvaro.camera17.widget.DarkCornerView;
import com.fenvaro.camera17.widget.ExposureTextView;
import com.fenvaro.camera17.widget.ExtraModeSelectView;
import com.fenvaro.camera17.widget.PhotoZoomAndShotView;
import com.fenvaro.camera17.widget.ProControlView;
import com.fenvaro.camera17.widget.TimeLapseView;
import com.fenvaro.camera17.widget.TimerCountView;
import com.fenvaro.camera17.widget.TopMoreView;
import com.fenvaro.camera17.widget.UiCameraBottomView;
import com.fenvaro.camera17.widget.UiTopMenuView;
import com.fenvaro.lib.cameracompat.BaseVideoRecorder;
import com.fenvaro.lib.cameracompat.Camera1Device;
import com.fenvaro.lib.cameracompat.CameraCapabilities;
import com.fenvaro.lib.cameracompat.CooCamera;
import com.fenvaro.lib.cameracompat.LocationTracker;
import com.fenvaro.lib.cameracompat.MediaSaveViewModel;
import com.fenvaro.lib.cameracompat.MediaStoreUtils;
import com.fenvaro.lib.cameracompat.PreviewGestures;
import com.fenvaro.lib.cameracompat.Size;
import com.fenvaro.lib.cameracompat.preferences.CameraPreference;
import com.fenvaro.lib.cameracompat.preferences.CheckablePreference;
import com.fenvaro.lib.cameracompat.preferences.IconListPreference;
import com.fenvaro.lib.cameracompat.preferences.ListPreference;
import com.fenvaro.lib.cameracompat.preferences.PreferenceGroup;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import app.effect.CategoryItem;
import app.effect.EffectFragment;
import app.effect.FilterGroupBuilder;
import app.preview.PreviewHelper;
import app.ui.PermissionCallback;
import metadata.ImageMetadata;
import q3.PermissionChecker;
import t3.MediacvListener;
import t3.MediacvModule;

/**
 * The camera screen that CameraActivity adds once CAMERA is granted: the preview with tap to
 * focus and pinch to zoom, and the bottom bar (UiCameraBottomView) with the photo and video
 * shutters (tap to shoot or record, drag to zoom), the latest-media thumbnail and the switch
 * between the back and front cameras, turning with the device.
 */
public class CameraUiFragment extends Fragment implements UiCameraBottomView.CameraActionListener,
        PreviewGestures.SingleTapListener, SurfaceHolder.Callback, PreviewGestures.ScaleListener,
        CooCamera.CameraUiCallback, MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener,
        EffectFragment.EffectCallback {
    private final CooCamera camera = new Camera1Device();
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;

    private SurfaceView surfaceView;
    private boolean surfaceReady;
    private FocusView focusView;

    private final Controls controls = new Controls();
    private LocationTracker locationTracker;

    private MediaSaveViewModel viewModel;
    private String savePath;
    private Uri photoUri;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera_ui, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        surfaceView = view.findViewById(R.id.cameraSurface);
        surfaceView.getHolder().addCallback(this);
        setUpEffects();
        focusView = view.findViewById(R.id.focusView);
        PreviewGestures gestures = view.findViewById(R.id.previewGestures);
        gestures.addSingleTapListener(this);
        gestures.setOnVerticalScrollListener(focusView);
        focusView.setFocusCallback(exposureListener);
        exposureText = view.findViewById(R.id.exposureText);
        setUpZoomAndOrientation(gestures);
        setUpBottomControls(view);
        watermarkEditor = view.findViewById(R.id.watermarkEditor);
        watermarkContainer = view.findViewById(R.id.watermarkContainer);
        documentsShape = view.findViewById(R.id.documentsShape);
        frontFlash = view.findViewById(R.id.frontFlash);
        controls.attach(view, gestures);

        // The bottom bar's thumbnails follow this same view model's LiveData.
        viewModel = new ViewModelProvider(this).get(MediaSaveViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same folder CameraActivity shows: DCIM/Camera under scoped storage, else the
        // pref_picture_save setting with that default, which the settings screen may have changed.
        savePath = MediaStoreUtils.isScopedStorage ? MediaStoreUtils.defaultSavePath
                : AppPreferences.getInstance(requireContext()).getString("pref_picture_save", MediaStoreUtils.defaultSavePath);
        viewModel.setSaveDir(savePath);
        // Photos carry the fix while pref_camera_location_key is on.
        if (locationTracker == null) locationTracker = new LocationTracker(requireContext(), null);
        locationTracker.setUpdatesEnabled(AppPreferences.getInstance(requireContext()).getBoolean("pref_camera_location_key", false));
        controls.resume();
        openCamera();
        orientationListener.enable();
    }

    @Override
    public void onPause() {
        super.onPause();
        controls.pause();
        locationTracker.setUpdatesEnabled(false);
        orientationListener.disable();
        finishRecording(BaseVideoRecorder.StopReason.VIDEO_STOP_BY_ON_PAUSE_STATE);
        camera.release();
    }

    @Override
    public void onDestroyView() {
        setDocumentMode(false);
        jpegProcessor.release();
        super.onDestroyView();
    }

    private void openCamera() {
        boolean opened = camera.open(facing);
        if (opened) {
            controls.initSettings();
        }
        if (opened && surfaceReady) {
            startPreview();
        }
        controls.applyCameraSettings();
    }

    private void switchCamera() {
        facing = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        focusView.clearFocus();
        openCamera();
        // The top bar's flash follows this camera's own key.
        controls.topMenu.bindPreferenceGroup(controls.preferenceGroup, controls.cameraMode, facing);
    }

    private void takePicture() {
        if (showFrontFlash()) return;
        camera.takePicture(new CooCamera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] jpeg, int orientation) {
                frontFlash.hide(requireActivity());
                if (cameraMode == CameraMode.DOCUMENT && openDocumentCorrect(jpeg, orientation)) return;
                if (processPhoto(jpeg, orientation)) return;
                savePhoto(jpeg, orientation);
            }
        });
    }

    private void savePhoto(byte[] jpeg, int orientation) {
        long dateTaken = System.currentTimeMillis();
        String title = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(dateTaken));
        // Width and height 0: the view model reads them from the JPEG.
        viewModel.saveImage(cameraMode == CameraMode.WATERMARK ? burnWatermarks(jpeg, orientation) : jpeg, savePath, title, dateTaken, locationTracker.getLastLocation(), 0, 0, orientation,
                new ImageMetadata(), null, requireContext().getContentResolver(), "image/jpeg");
    }

    /**
     * Opens the latest media through the registered provider, once the gallery's read
     * permissions are granted; asks for them otherwise.
     */
    private void openLatestMedia() {
        if (!PermissionChecker.hasPermissions(requireContext(), PreviewHelper.getRequiredPermissions())) {
            if (requireActivity() instanceof PermissionCallback) {
                PermissionProxyActivity.launch(requireActivity(), PreviewHelper.getRequiredPermissions(),
                        (PermissionCallback) requireActivity());
            }
            return;
        }
        if (photoUri == null) return;
        CallbackProvider provider = CallbackRegistry.getProvider();
        OpenCallback openCallback = provider == null ? null : provider.getCallback();
        if (openCallback != null) {
            openCallback.open(requireContext(), photoUri, savePath);
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        surfaceReady = false;
    }

    @Override
    public void onSingleTap(int x, int y) {
        if (controls.touchShot()) return;
        // The slide beside the focus box spans the open camera's exposure compensation.
        Range<Integer> exposure = camera.getExposureCompensationRange();
        if (exposure != null) focusView.setExposureRange(exposure.getLower(), exposure.getUpper());
        camera.focusAt(x, y, surfaceView.getWidth(), surfaceView.getHeight(), focusView);
    }

    // ---- Exposure slide and lock after a tap to focus ----

    private ExposureTextView exposureText;

    private final FocusView.FocusListener exposureListener = new FocusView.FocusListener() {
        @Override
        public void onExposureCompensationChange(int exposure) {
            camera.setExposureLock(false);
            camera.setExposureCompensation(exposure);
        }

        @Override
        public void lockExposure(boolean lock) {
            camera.setExposureLock(lock);
            exposureText.showLockState(lock);
        }
    };

    @Override
    public void onShutterClicked() {
        controls.shoot();
    }

    @Override
    public void onZoomChanged(float zoom) {
        zoomPercent = zoom;
        camera.setZoomPercent(zoom);
    }

    @Override
    public void onShutterUp() {
    }

    @Override
    public void onShutterLongClicked() {
    }

    @Override
    public void onZoomStarted() {
    }

    @Override
    public void onZoomEnd() {
    }

    /**
     * The screen's controls and aids: the mode tabs (and the preview swipe) with the sub-mode row,
     * the top bar with its quick-settings panel and self-timer picker, the countdown before a shot,
     * the grid lines, the spirit level, the vignette panel and the idle screen. The widgets write
     * their settings into AppPreferences; what the camera uses of them is applied from there.
     */
    private final class Controls implements UiTopMenuView.TopMenuListener, TopMoreView.TopMoreCallback,
            TimerCountView.TimerListener, CountDownView.CountDownListener,
            CenteredTabLayout.OnCenteredTabSelectedListener, ExtraModeSelectView.ModeSelectListener,
            MainInterceptFrameLayout.IdleCallback, SharedPreferences.OnSharedPreferenceChangeListener,
            SensorEventListener, ProControlView.ProControlCallback {
        private CameraMode cameraMode = CameraMode.PHOTO;
        private AppPreferences prefs;
        private PreferenceGroup preferenceGroup;
        private UiTopMenuView topMenu;
        private TopMoreView topMore;
        private TimerCountView timerCount;
        private CountDownView countDown;
        private ExtraModeSelectView extraModes;
        private TimeLapseView timeLapse;
        private AuxiliaryLineView auxiliaryLine;
        private SpiritLevelView spiritLevel;
        private DarkCornerView darkCorner;
        private ProControlView proControl;
        private SensorManager sensorManager;
        private MainInterceptFrameLayout root;

        void attach(View view, PreviewGestures gestures) {
            prefs = AppPreferences.getInstance(requireContext());
            preferenceGroup = loadPreferences(R.xml.camera_preferences);
            root = (MainInterceptFrameLayout) view;
            root.setIsIntercept(false);
            root.setCallback(this);
            topMenu = view.findViewById(R.id.topMenu);
            topMenu.setOnTopMenuActionListener(this);
            topMore = view.findViewById(R.id.topMore);
            topMore.setTopMoreCallback(this);
            timerCount = view.findViewById(R.id.timerCount);
            timerCount.setTimerListener(this);
            countDown = view.findViewById(R.id.countDown);
            countDown.setCountDownFinishedListener(this);
            auxiliaryLine = view.findViewById(R.id.auxiliaryLine);
            spiritLevel = view.findViewById(R.id.spiritLevel);
            darkCorner = view.findViewById(R.id.darkCorner);
            proControl = view.findViewById(R.id.proControl);
            proControl.setOnProControlCallback(this);
            sensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);

            CenteredTabLayout modeTabs = view.findViewById(R.id.modeTabs);
            List<CenteredTabLayout.TabItem> tabs = new ArrayList<>();
            int selected = 0;
            for (CameraMode mode : CameraMode.getCameraModes(requireContext())) {
                if (mode == cameraMode) selected = tabs.size();
                tabs.add(new CenteredTabLayout.TabItem(mode).setTextRes(mode.getTitleResId()));
            }
            modeTabs.setOnCenteredTabSelectedListener(this);
            modeTabs.setAdapter(new CenteredTabLayout.ListTabAdapter(tabs), selected);
            gestures.setSwipeListener(modeTabs);
            extraModes = view.findViewById(R.id.extraModes);
            timeLapse = view.findViewById(R.id.timeLapse);
            extraModes.setData(cameraMode, this, CaptureModes.createPhotoModes(), CaptureModes.createVideoModes());

            setCameraMode(cameraMode);
        }

        /** The camera preferences declared in XML, each element naming its preference type. */
        private PreferenceGroup loadPreferences(int xml) {
            List<CameraPreference> children = new ArrayList<>();
            try (XmlResourceParser parser = getResources().getXml(xml)) {
                AttributeSet attrs = Xml.asAttributeSet(parser);
                for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) continue;
                    if ("ListPreference".equals(parser.getName())) {
                        children.add(new ListPreference(requireContext(), attrs));
                    } else if ("IconListPreference".equals(parser.getName())) {
                        children.add(new IconListPreference(requireContext(), attrs));
                    } else if ("CheckablePreference".equals(parser.getName())) {
                        children.add(new CheckablePreference(requireContext(), attrs));
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                throw new IllegalStateException("bad camera preference XML", e);
            }
            return new PreferenceGroup(children);
        }

        /** What the mode changes on the screen: the top bar, the sub-mode row and the camera. */
        private void setCameraMode(CameraMode mode) {
            cameraMode = mode;
            CameraUiFragment.this.setCameraMode(mode);
            showWatermarks(mode == CameraMode.WATERMARK);
            topMenu.bindPreferenceGroup(preferenceGroup, mode, facing);
            topMore.configure(preferenceGroup, mode);
            proControl.setVisibility(mode == CameraMode.PRO ? View.VISIBLE : View.GONE);
            setDocumentMode(mode == CameraMode.DOCUMENT);
            if (mode == CameraMode.PRO) {
                proControl.setPreferenceGroup(preferenceGroup);
            }
            if (mode == CameraMode.TIME_LAPSE) {
                timeLapse.setPreferenceGroup(preferenceGroup);
            } else {
                timeLapse.setVisibility(View.GONE);
            }
            if (mode == CameraMode.VIDEO || mode == CameraMode.TIME_LAPSE || mode == CameraMode.SHORT_VIDEO) {
                extraModes.setVisibility(View.VISIBLE);
                // The time-lapse rate and duration rows.
                extraModes.setVideoPreference(preferenceGroup);
                extraModes.showVideoModes(mode);
            } else if (mode == CameraMode.PRO || mode == CameraMode.WATERMARK || mode == CameraMode.PORTRAIT) {
                extraModes.setVisibility(View.INVISIBLE);
            } else {
                extraModes.setVisibility(View.VISIBLE);
                extraModes.showPhotoModes(mode);
            }
            applyCameraSettings();
        }

        /**
         * Stores this camera's sizes and whether its shutter sound can be turned off, which the
         * settings screen offers.
         */
        void initSettings() {
            CameraCapabilities capabilities = camera.getCapabilities();
            new UiCameraSettings(prefs, requireContext()).saveDefaultSizes(facing, capabilities);
            prefs.putBoolean("key_is_support_disable_shutter_sound", capabilities.hasPictureSound());
        }

        /** Applies the stored settings the camera uses; called when it opens and on each change. */
        void applyCameraSettings() {
            if (prefs == null) return;
            boolean photo = cameraMode != CameraMode.VIDEO && cameraMode != CameraMode.TIME_LAPSE
                    && cameraMode != CameraMode.SHORT_VIDEO;
            String flashKey = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                    ? "pref_camera_flash_mode_key" : "pref_camera_front_flash";
            CameraPreference flash = preferenceGroup.findPreference(flashKey);
            camera.setFlashMode(photo && flash != null ? (String) flash.getValue() : Camera.Parameters.FLASH_MODE_OFF);
            camera.setShutterSound(prefs.getBoolean("pref_picture_sound", false));
            CameraPreference ratio = preferenceGroup.findPreference("pref_camera_picture_ratio_key");
            if (ratio != null && ratio.getValue() != null) {
                // The picture size picked in the settings, where it has this ratio.
                camera.setPictureRatio((String) ratio.getValue(), prefs.getString(
                        facing == Camera.CameraInfo.CAMERA_FACING_BACK ? "picture_size_back" : "picture_size_front", null));
            }
            CameraPreference hdr = preferenceGroup.findPreference("pref_hdr_mode_repair");
            if (cameraMode == CameraMode.PRO) {
                // Pro mode: the scene, white balance, ISO and exposure time its row stored.
                String scene = String.valueOf(preferenceGroup.findPreference("pref_camera_scene_mode_key").getValue());
                camera.setSceneMode(scene.toLowerCase(Locale.US));
                String exposure = String.valueOf(preferenceGroup.findPreference("pref_camera_exposure_time_key").getValue());
                camera.setManualExposure(
                        CameraCapabilities.WhiteBalance.valueOf(String.valueOf(preferenceGroup.findPreference("pref_camera_white_balance_key").getValue())),
                        CameraCapabilities.IsoMode.valueOf(String.valueOf(preferenceGroup.findPreference("pref_camera_iso_key").getValue())),
                        exposure.matches("\\d+") ? Long.parseLong(exposure) : 0);
            } else {
                camera.setSceneMode(cameraMode == CameraMode.HDR && hdr != null && "on".equals(hdr.getValue())
                        ? Camera.Parameters.SCENE_MODE_HDR : Camera.Parameters.SCENE_MODE_AUTO);
                camera.setManualExposure(CameraCapabilities.WhiteBalance.AUTO, CameraCapabilities.IsoMode.AUTO, 0);
            }
        }

        // Pro mode's row stores each choice before it calls here; the camera takes them all.
        @Override
        public void onExposureTimeChanged(long exposureTime) {
            applyCameraSettings();
        }

        @Override
        public void onIsoValueChanged(CameraCapabilities.IsoMode iso) {
            applyCameraSettings();
        }

        @Override
        public void setSceneMode(CameraCapabilities.SceneMode sceneMode) {
            applyCameraSettings();
        }

        @Override
        public void setWhiteBalance(CameraCapabilities.WhiteBalance whiteBalance) {
            applyCameraSettings();
        }

        /** Not offered: the manual focus button shows only for cameras that report manual focus. */
        @Override
        public void setManualValue(CameraCapabilities.FocusMode mode, float norm) {
        }

        /** A tap on the preview shoots when touch shot is on in a photo mode. */
        boolean touchShot() {
            if (!prefs.getBoolean("sp_more_touch", false) || cameraMode == CameraMode.PRO
                    || cameraMode == CameraMode.VIDEO || cameraMode == CameraMode.TIME_LAPSE
                    || cameraMode == CameraMode.SHORT_VIDEO) {
                return false;
            }
            shoot();
            return true;
        }

        /** Shoots now, or after the self-timer's countdown when pref_picture_time is set. */
        void shoot() {
            if (countDown.isRunning()) return;
            int seconds = Integer.parseInt(prefs.getString("pref_picture_time", "0"));
            if (seconds > 0) {
                countDown.startCountDown(seconds, prefs.getBoolean("pref_picture_sound", false));
            } else {
                takePicture();
            }
        }

        /**
         * Follows the settings while the screen is in front (they may have changed in the
         * settings screen meanwhile), and counts the idle time again; touches restart the count.
         */
        void resume() {
            for (String key : new String[]{"pref_grid_mode", "pref_spirit_level", "key_dark_corner"}) {
                onSharedPreferenceChanged(prefs, key);
            }
            prefs.registerOnSharedPreferenceChangeListener(this);
            root.startIdleTimer();
        }

        void pause() {
            prefs.unregisterOnSharedPreferenceChangeListener(this);
            root.stopIdleTimer();
            if (countDown != null) countDown.cancelCountDown();
            if (sensorManager != null) sensorManager.unregisterListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (key == null) return;
            switch (key) {
                case "pref_grid_mode":
                    showGrid();
                    break;
                case "pref_spirit_level":
                    boolean level = prefs.getBoolean(key, false);
                    spiritLevel.setLevelEnabled(level);
                    spiritLevel.updateLayout(level);
                    spiritLevel.setVisibility(level ? View.VISIBLE : View.GONE);
                    sensorManager.unregisterListener(this);
                    Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    if (level && accelerometer != null) {
                        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
                    }
                    break;
                case "key_dark_corner":
                    darkCorner.setVisibility(prefs.getBoolean(key, false) ? View.VISIBLE : View.GONE);
                    break;
                default:
                    applyCameraSettings();
                    break;
            }
        }

        /** Grid lines of pref_grid_mode for the picture ratio, over the whole preview. */
        private void showGrid() {
            GridSetting grid = GridSetting.findByMode(requireContext(), prefs.getString("pref_grid_mode", "no_grid"));
            if (grid == null || grid.getRatios() == null) {
                auxiliaryLine.hideLines();
                return;
            }
            if (auxiliaryLine.getWidth() == 0) {
                // Not laid out yet: draw once the preview has its size.
                auxiliaryLine.post(this::showGrid);
                return;
            }
            CameraPreference ratio = preferenceGroup.findPreference("pref_camera_picture_ratio_key");
            String[] parts = String.valueOf(ratio == null ? "4:3" : ratio.getValue()).split(":");
            // The ratio as "long:short", the form the grid's path table is keyed by.
            Size size = new Size(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
            auxiliaryLine.showLines(auxiliaryLine.getWidth(), auxiliaryLine.getHeight(), size, grid);
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Tilt from gravity: roll about the long axis, pitch about the short one.
            float x = event.values[0], y = event.values[1], z = event.values[2];
            float roll = (float) Math.toDegrees(Math.atan2(x, Math.sqrt(y * y + z * z)));
            float pitch = (float) Math.toDegrees(Math.atan2(y, Math.sqrt(x * x + z * z)));
            spiritLevel.setLevelAngles(roll, pitch);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void showTopMoreView() {
            if (topMore.getVisibility() == View.VISIBLE) {
                topMore.collapse(200, null);
            } else {
                timerCount.hide();
                topMore.configure(preferenceGroup, cameraMode);
                topMore.show(false);
            }
        }

        @Override
        public void showFilter() {
            showFilterPanel(true);
        }

        @Override
        public void hideFilter() {
            showFilterPanel(false);
        }

        @Override
        public void volumeKeyToTakePicture() {
            shoot();
        }

        @Override
        public void go2Setting() {
            startActivity(new Intent(requireContext(), CameraSettingActivity.class));
        }

        @Override
        public void showTimerCountView() {
            timerCount.show(false);
        }

        @Override
        public void back() {
            topMore.setVisibility(View.VISIBLE);
            topMore.refreshPreferenceItems();
        }

        @Override
        public void showCountDownTips(String text) {
            Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCountDownFinished() {
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            takePicture();
        }

        @Override
        public void avoidSleep() {
            requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        @Override
        public void onTabSelected(int position, CenteredTabLayout.TabItem item) {
            CameraMode mode = (CameraMode) item.getTag();
            // The photo and video tabs keep the sub-mode chosen under them.
            if (mode == CameraMode.PHOTO && !isVideoMode(cameraMode) && cameraMode != CameraMode.PRO
                    && cameraMode != CameraMode.WATERMARK && cameraMode != CameraMode.PORTRAIT) return;
            if (mode == CameraMode.VIDEO && isVideoMode(cameraMode)) return;
            setCameraMode(mode);
        }

        private boolean isVideoMode(CameraMode mode) {
            return mode == CameraMode.VIDEO || mode == CameraMode.TIME_LAPSE || mode == CameraMode.SHORT_VIDEO;
        }

        @Override
        public void isGestureTriggerCenterTab() {
        }

        @Override
        public void selectCameraMode(@NonNull CameraMode mode) {
            setCameraMode(mode);
        }

        /** Five minutes without a touch: the black screen saver. */
        @Override
        public void IdleState() {
            if (isResumed()) {
                startActivity(new Intent(requireContext(), BlackActivity.class));
            }
        }
    }
    // ---- Document mode and the front screen flash ----

    /** How long the screen flash lights the face before the front camera shoots. */
    private static final int FRONT_FLASH_MILLIS = 300;

    private DocumentsShapeView documentsShape;
    private NoModeFlashView frontFlash;
    private MediacvModule documentModule;

    /**
     * Document mode loads the document module, hands it the preview frames and shows the sheet it
     * finds on the preview; leaving the mode lets it go. The preview stays on the SurfaceView, so
     * the module's input texture is not drawn into: the frames come from the preview callback.
     */
    private void setDocumentMode(boolean on) {
        if (on == (documentModule != null)) return;
        if (!on) {
            camera.setPreviewFrameCallback(null);
            documentModule.release();
            documentModule = null;
            documentsShape.setPaths(new ArrayList<>());
            documentsShape.setVisibility(View.GONE);
            return;
        }
        final MediacvModule module;
        try {
            module = (MediacvModule) Class.forName(DynamicManager.mediacvImplClass).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Log.e("CameraUiFragment", "document module unavailable", e);
            return;
        }
        module.initMediacvModel(requireContext(), getViewLifecycleOwner(), new MediacvListener() {
            @Override
            public void onTextureAvailable(SurfaceTexture surfaceTexture) {
            }
        });
        module.bindDetectorView(documentsShape);
        documentsShape.setVisibility(View.VISIBLE);
        documentModule = module;
        camera.setPreviewFrameCallback((nv21, width, height) -> module.onPreviewFrame(nv21ToRgba(nv21, width, height), width, height));
    }

    /** NV21 (full-size Y plane, then interleaved V/U at half resolution) to RGBA bytes. */
    private static byte[] nv21ToRgba(byte[] nv21, int width, int height) {
        byte[] rgba = new byte[width * height * 4];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int lum = nv21[y * width + x] & 0xFF;
                int uv = width * height + (y / 2) * width + (x & ~1);
                int v = (nv21[uv] & 0xFF) - 128;
                int u = (nv21[uv + 1] & 0xFF) - 128;
                int o = (y * width + x) * 4;
                rgba[o] = (byte) Math.max(0, Math.min(255, Math.round(lum + 1.402f * v)));
                rgba[o + 1] = (byte) Math.max(0, Math.min(255, Math.round(lum - 0.344f * u - 0.714f * v)));
                rgba[o + 2] = (byte) Math.max(0, Math.min(255, Math.round(lum + 1.772f * u)));
                rgba[o + 3] = (byte) 255;
            }
        }
        return rgba;
    }

    /**
     * A document photo goes, upright, as RGBA pixels to the correction screen, which crops and
     * saves it; false when the JPEG can't be read.
     */
    private boolean openDocumentCorrect(byte[] jpeg, int orientation) {
        Bitmap bitmap = jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null) return false;
        if (orientation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        ByteBuffer pixels = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(pixels);
        DataHolder.factory.getInstance().putValue(DynamicManager.rgbaByteArrayKey, pixels.array());
        Intent intent = new Intent().setClassName(requireContext(), DynamicManager.documentCorrectActivityClass)
                .putExtra(DynamicManager.rgbaByteWidthKey, bitmap.getWidth())
                .putExtra(DynamicManager.rgbaByteHeightKey, bitmap.getHeight())
                .putExtra(DynamicManager.savePathKey, savePath)
                .putExtra(DynamicManager.locationKey, locationTracker.getLastLocation());
        startActivity(intent);
        return true;
    }

    /**
     * With the front camera and its flash set on, the white screen lights up first and the shot
     * follows once it is bright; false when there is no screen flash to give.
     */
    private boolean showFrontFlash() {
        CameraPreference flash = controls.preferenceGroup.findPreference("pref_camera_front_flash");
        if (facing != Camera.CameraInfo.CAMERA_FACING_FRONT || frontFlash.getVisibility() == View.VISIBLE
                || flash == null || !"on".equals(flash.getValue())) {
            return false;
        }
        frontFlash.show(requireActivity());
        frontFlash.postDelayed(() -> {
            if (!isResumed()) {
                frontFlash.hide(requireActivity());
                return;
            }
            // The flash is showing now, so this shoots.
            takePicture();
        }, FRONT_FLASH_MILLIS);
        return true;
    }

    // ---- Bottom bar and video, pinch zoom, rotating the controls ----

    /** Short videos stop by themselves after this long. */
    private static final int SHORT_VIDEO_MILLIS = 15000;
    private static final int REQUEST_RECORD_AUDIO = 4099;

    private UiCameraBottomView bottomView;
    private CameraMode cameraMode = CameraMode.PHOTO;
    private float zoomPercent;
    private float pinchStartZoom;
    private OrientationEventListener orientationListener;
    private int orientation;
    private File videoFile;
    private FileOutputStream videoStream;
    private String videoTitle;
    private long videoStartTime;
    private long videoPausedTime;
    private long videoPausedAt;
    private int timeLapseSpeed = 1;

    private void setUpBottomControls(View view) {
        bottomView = view.findViewById(R.id.cameraBottomView);
        // Set before the panels finish inflating: they take the listener and mode then.
        bottomView.setCallback(this);
        bottomView.setMode(cameraMode, true);
    }

    /** The pinch on the preview zooms; the device's orientation turns the bottom bar's buttons. */
    private void setUpZoomAndOrientation(PreviewGestures gestures) {
        gestures.setOnScaleListener(this);
        gestures.setUICallback(this);
        orientationListener = new OrientationEventListener(requireContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) return;
                int rounded = (degrees + 45) / 90 * 90 % 360;
                if (rounded != orientation) {
                    orientation = rounded;
                    bottomView.setUiOrientation(rounded);
                }
            }
        };
    }

    /**
     * Photo, or one of the video modes (VIDEO, TIME_LAPSE, SHORT_VIDEO); the mode tabs call this.
     * A recording in progress ends first.
     */
    public void setCameraMode(CameraMode mode) {
        finishRecording(BaseVideoRecorder.StopReason.VIDEO_STOP_BY_SHUTTER_STATE);
        cameraMode = mode;
        bottomView.setMode(mode, true);
        showEffects();
    }

    public CameraMode getCameraMode() {
        return cameraMode;
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public void onScaleStart() {
        pinchStartZoom = zoomPercent;
    }

    @Override
    public void onScale(float scaleFactor) {
        // The factor runs from the start of the pinch: spreading the fingers to twice their
        // distance adds 100 percent.
        zoomPercent = Math.max(0f, Math.min(100f, pinchStartZoom + (scaleFactor - 1f) * 100f));
        camera.setZoomPercent(zoomPercent);
        bottomView.setZoomLevel(zoomPercent);
    }

    @Override
    public void onScaleEnd() {
    }

    @Override
    public void startVideoRecordingByCountDown() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            bottomView.resetVideoPanel();
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            return;
        }
        long now = System.currentTimeMillis();
        videoTitle = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(now));
        videoFile = new File(requireContext().getCacheDir(), videoTitle + ".mp4");
        CooCamera.RecordRequest request = new CooCamera.RecordRequest();
        request.videoWidth = 1280;
        request.videoHeight = 720;
        try {
            // The recorder writes through a descriptor of the cache file (it wins over outputFile).
            videoStream = new FileOutputStream(videoFile);
            request.outputFileDescriptor = videoStream.getFD();
        } catch (IOException e) {
            bottomView.resetVideoPanel();
            return;
        }
        request.outputFile = videoFile.getPath();
        request.deviceModel = Build.MODEL;
        if (!effects(request.videoWidth, request.videoHeight, true).isEmpty()) {
            // With a filter or portrait the effect pipeline draws the video into the recorder's surface.
            request.stateListener = effectVideo;
        }
        AppPreferences preferences = AppPreferences.getInstance(requireContext());
        int durationMinutes = 0;
        if (cameraMode == CameraMode.TIME_LAPSE) {
            request.recordMode = CooCamera.RecordMode.TIME_LAPSE;
            // The rate list's first entry (0) is 1x.
            timeLapseSpeed = Math.max(1, parseInt(preferences.getString("time_lapse_video_rate", "5")));
            request.timeLapseSpeed = timeLapseSpeed;
            durationMinutes = parseInt(preferences.getString("time_lapse_video_duration", "0"));
        } else if (cameraMode == CameraMode.SHORT_VIDEO) {
            request.recordMode = CooCamera.RecordMode.SHORT_VIDEO;
            request.maxDuration = SHORT_VIDEO_MILLIS;
        }
        if (!camera.startRecording(request, this, this)) {
            closeVideoStream();
            videoFile.delete();
            bottomView.resetVideoPanel();
            return;
        }
        videoStartTime = SystemClock.uptimeMillis();
        videoPausedTime = 0;
        videoPausedAt = 0;
        bottomView.refreshVideoLayout();
        if (cameraMode == CameraMode.TIME_LAPSE && durationMinutes > 0) {
            // One dot ring per speed-seconds; onTimerTaskEndAuto comes after durationMinutes.
            bottomView.setPreviewSize(Math.min(30, timeLapseSpeed), durationMinutes);
        } else if (cameraMode == CameraMode.SHORT_VIDEO) {
            bottomView.hideVideoControls(SHORT_VIDEO_MILLIS);
        }
    }

    private void closeVideoStream() {
        try {
            videoStream.close();
        } catch (IOException e) {
            Log.e("CameraUiFragment", "failed to close the video file", e);
        }
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void stopVideoRecording() {
        finishRecording(BaseVideoRecorder.StopReason.VIDEO_STOP_BY_SHUTTER_STATE);
    }

    @Override
    public void pauseVideoRecording() {
        if (!camera.pauseRecording()) {
            // This camera's recorder can't pause: it goes on recording, so the button goes away
            // and the time-lapse ring the panel paused runs on.
            bottomView.setVideoPauseEnable(false);
            if (cameraMode == CameraMode.TIME_LAPSE) {
                bottomView.setVideoUiResumed();
            }
        } else {
            videoPausedAt = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void resumeVideoRecording() {
        camera.resumeRecording();
        if (videoPausedAt != 0) videoPausedTime += SystemClock.uptimeMillis() - videoPausedAt;
        videoPausedAt = 0;
    }

    @Override
    public void onVideoSnapShot() {
        takePicture();
    }

    @Override
    public void onTimerTaskEndAuto() {
        finishRecording(BaseVideoRecorder.StopReason.VIDEO_STOP_MAX_DURATION_STATE);
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            finishRecording(BaseVideoRecorder.StopReason.VIDEO_STOP_MAX_DURATION_STATE);
        } else if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            finishRecording(BaseVideoRecorder.StopReason.VIDEO_STOP_MAX_FILE_SIZE_STATE);
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        finishRecording(BaseVideoRecorder.StopReason.VIDEO_STOP_ERROR_STATE);
    }

    /** Ends a recording in progress, puts the panel back and saves the file when it was finished. */
    private void finishRecording(BaseVideoRecorder.StopReason reason) {
        if (!camera.isRecording()) return;
        long now = SystemClock.uptimeMillis();
        long elapsed = now - videoStartTime - videoPausedTime - (videoPausedAt != 0 ? now - videoPausedAt : 0);
        videoPausedAt = 0;
        boolean finished = camera.stopRecording(reason);
        closeVideoStream();
        bottomView.resetVideoPanel();
        if (cameraMode == CameraMode.TIME_LAPSE) {
            bottomView.resetVideoControls();
        } else if (cameraMode == CameraMode.SHORT_VIDEO) {
            // Stops the short-video ring.
            bottomView.showPhotoControls();
        }
        if (!finished) {
            videoFile.delete();
            return;
        }
        // A time-lapse plays back speed times faster than it was recorded.
        long duration = cameraMode == CameraMode.TIME_LAPSE ? elapsed / timeLapseSpeed : elapsed;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.VideoColumns.TITLE, videoTitle);
        values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, videoTitle + ".mp4");
        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Video.VideoColumns.WIDTH, 1280);
        values.put(MediaStore.Video.VideoColumns.HEIGHT, 720);
        if (MediaStoreUtils.isScopedStorage) {
            // The view model copies the recording in through the media store, then publishes it.
            values.put(MediaStore.Video.VideoColumns.RELATIVE_PATH, MediaStoreUtils.relativePath(savePath));
            values.put(MediaStore.Video.VideoColumns.IS_PENDING, 1);
        } else {
            // The view model moves the recording from the cache to this path.
            new File(savePath).mkdirs();
            values.put(MediaStore.Video.VideoColumns.DATA, new File(savePath, videoTitle + ".mp4").getPath());
        }
        viewModel.saveVideo(videoFile.getPath(), duration, values, null, requireContext().getContentResolver());
    }

    @Override
    public void go2Gallery(Uri uri, boolean isShow) {
        if (!isShow) return;
        photoUri = uri;
        openLatestMedia();
    }

    @Override
    public void switchCameraId() {
        switchCamera();
    }

    @Override
    public Fragment getUiFragment() {
        return this;
    }

    @Override
    public CameraCapabilities getCapabilities() {
        return camera.getCapabilities();
    }

    // ---- Watermark mode: the marks over the preview, burnt into the photo ----

    private EditorView watermarkEditor;
    private WaterMarkContainer watermarkContainer;

    /** WATERMARK mode shows the watermark panel and its editor over the preview; other modes hide them. */
    private void showWatermarks(boolean show) {
        if (show) {
            if (watermarkEditor.getVisibility() == View.VISIBLE) return;
            watermarkEditor.setVisibility(View.VISIBLE);
            watermarkEditor.setEditorSize(surfaceView.getWidth(), surfaceView.getHeight());
            watermarkEditor.setupController(requireActivity(), this::editWatermarkText);
            watermarkContainer.show(requireActivity(), watermarkEditor, true);
        } else if (watermarkEditor.getVisibility() == View.VISIBLE) {
            watermarkContainer.hide(requireActivity());
            watermarkEditor.setVisibility(View.GONE);
        }
    }

    /** A text mark tapped again: its text in a dialog, written back on OK. */
    private void editWatermarkText(Editable text) {
        EditText input = new EditText(requireContext());
        input.setText(text);
        new AlertDialog.Builder(requireContext())
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> text.replace(0, text.length(), input.getText()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The marks laid out on the upright preview, drawn over the whole picture. The JPEG is stored
     * turned by orientation, so the marks are turned back by it first.
     */
    private byte[] burnWatermarks(byte[] jpeg, int orientation) {
        Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).copy(Bitmap.Config.ARGB_8888, true);
        Bitmap marks = watermarkEditor.renderBitmap((360 - orientation) % 360, facing, false);
        new Canvas(photo).drawBitmap(marks, null, new Rect(0, 0, photo.getWidth(), photo.getHeight()), null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    // ---- Filters, portrait and dehaze: the effects on the preview and the photo ----

    /** How strongly portrait mode blurs the background, 0 to 1. */
    private static final float PORTRAIT_BLUR_STRENGTH = 0.5f;

    private CameraPreview preview;
    private JpegProcessor jpegProcessor;
    private final List groups = FilterGroupBuilder.buildGroups(null);
    private EffectFragment.EffectItem filterItem;
    private Effect filter;
    private int photoOrientation;
    private final ArrayDeque<Integer> photoOrientations = new ArrayDeque<>();
    private boolean portraitStarted;
    private SurfaceTexture previewTexture;

    /** The preview draws through its effect pipeline; photos with effects go through the JPEG processor's. */
    private void setUpEffects() {
        preview = (CameraPreview) surfaceView;
        preview.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                previewTexture = surface;
                if (surfaceReady) startPreview();
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                previewTexture = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
            }
        });
        filterItem = (EffectFragment.EffectItem) ((CategoryItem) groups.get(0)).getEffects().get(0);
        filter = new Effect(filterItem.getEffect(), requireContext());
        jpegProcessor = new JpegProcessor(requireContext(), new JpegProcessor.ImageCallback() {
            @Override
            public void onJpeg(@NonNull byte[] jpegBuffer, int width, int height) {
                surfaceView.post(() -> {
                    Integer queued = photoOrientations.poll();
                    if (isAdded()) savePhoto(jpegBuffer, queued != null ? queued : photoOrientation);
                });
            }

            @Override
            public void onRgba(@NonNull byte[] rgbaBuffer, int width, int height) {
            }
        });
    }

    /** The recorder's surface, while a video with effects records, is one more output of the preview's pipeline. */
    private final BaseVideoRecorder.RecorderStateListener effectVideo = new BaseVideoRecorder.RecorderStateListener() {
        @Override
        public void onSurfaceReady(Surface surface) {
            preview.setSurface(surface, true);
        }

        @Override
        public void onSurfaceRemoved(Surface surface) {
            preview.removeSurface(surface);
        }

        // The bottom bar keeps the time, and finishRecording ends and saves the recording.
        @Override
        public void onAmplitude(int amplitude) {
        }

        /** No level meter: the amplitude is asked for once. */
        @Override
        public int getAmplitudeInterval() {
            return 0;
        }

        @Override
        public void onTimeUpdate(long elapsedMillis) {
        }

        @Override
        public void onRecordingStarting() {
        }

        @Override
        public void onRecordingStopped(BaseVideoRecorder.StopReason reason) {
        }

        @Override
        public void onRecordingFinished() {
        }
    };

    /** The camera draws into the effect pipeline's texture; the pipeline draws on the screen. */
    private void startPreview() {
        if (previewTexture != null) camera.startPreview(previewTexture);
    }

    /** The chosen filter, and in portrait mode the background blur, for a frame of width x height. */
    private List<Effect> effects(int width, int height, boolean isPreview) {
        List<Effect> effects = new ArrayList<>();
        if (filter.getAlgorithm() != null) {
            Effect effect = Effect.copy(filter);
            effect.setLegacyParams(width, height, isPreview);
            effects.add(effect);
        }
        if (cameraMode == CameraMode.PORTRAIT) {
            Effect portrait = new Effect(Effect.EffectId.PORTRAIT_BLUR, requireContext());
            portrait.setPortraitLighting(0, PORTRAIT_BLUR_STRENGTH);
            effects.add(portrait);
        }
        return effects;
    }

    private void showEffects() {
        boolean portrait = cameraMode == CameraMode.PORTRAIT;
        if (portrait && !portraitStarted) {
            // From now on the portrait module segments the preview's frames and the photos.
            preview.initPortraitModule(requireContext());
            jpegProcessor.initPortrait(requireContext());
            portraitStarted = true;
        }
        if (portraitStarted) preview.setSegmentationConsumer(portrait);
        preview.setEffectList(effects(surfaceView.getWidth(), surfaceView.getHeight(), true));
    }

    /**
     * A dehaze shot, or one with effects, is processed off the main thread and saved when done;
     * false when the photo is saved as it was shot.
     */
    private boolean processPhoto(byte[] jpeg, int orientation) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
        List<Effect> effects = effects(bounds.outWidth, bounds.outHeight, false);
        boolean dehaze = cameraMode == CameraMode.DEHAZE;
        if (!dehaze && effects.isEmpty()) return false;
        photoOrientation = orientation;
        if (!dehaze) photoOrientations.add(orientation);
        jpegProcessor.execute(() -> {
            if (dehaze) {
                byte[] clear = dehaze(jpeg);
                surfaceView.post(() -> {
                    if (isAdded()) savePhoto(clear, orientation);
                });
            } else {
                jpegProcessor.processJpeg(jpeg, effects, JpegProcessor.OutputType.JPEG);
            }
        });
        return true;
    }

    /** The photo through the document module's haze removal; as it was when the module is missing. */
    private static byte[] dehaze(byte[] jpeg) {
        MediacvModule module = (MediacvModule) DynamicManager.INSTANCE.instantiate(DynamicManager.mediacvImplClass);
        Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (module == null || photo == null) return jpeg;
        Bitmap clear;
        try {
            clear = (Bitmap) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> module.process(photo, continuation));
        } catch (InterruptedException e) {
            return jpeg;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        clear.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** The top bar's filter button opens the filter panel over the mode bar, and closes it. */
    private void showFilterPanel(boolean show) {
        Fragment panel = getChildFragmentManager().findFragmentById(R.id.filterPanel);
        if (show && panel == null) {
            getChildFragmentManager().beginTransaction().add(R.id.filterPanel, new EffectFragment()).commitNow();
        } else if (!show && panel != null) {
            getChildFragmentManager().beginTransaction().remove(panel).commitNow();
        }
    }

    @Override
    public List getSupportFxItem() {
        return groups;
    }

    @Override
    public void applyEffect(int firstLevel, int secondLevel, float intensity) {
        filterItem = (EffectFragment.EffectItem) ((CategoryItem) groups.get(firstLevel)).getEffects().get(secondLevel);
        filter = new Effect(filterItem.getEffect(), requireContext());
        filter.setLutIntensity(intensity);
        filter.setLutResource(getResources(), filterItem.getLevel(), true);
        controls.topMenu.setFilterSelected(filter.getAlgorithm() != null);
        showEffects();
    }

    /** The category of the applied filter was opened again: its name shows once more. */
    @Override
    public void onSendNotChange() {
        showEffectTips();
    }

    /** The panel went back from a filter row to the categories; the chosen filter stays. */
    @Override
    public void onBackFromFilter() {
        controls.topMenu.setFilterSelected(filter.getAlgorithm() != null);
    }

    @Override
    public void showEffectTips() {
        if (filter.getAlgorithm() != null) {
            Toast.makeText(requireContext(), filterItem.getName(), Toast.LENGTH_SHORT).show();
        }
    }
}

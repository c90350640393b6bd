package com.fenvaro.camera17.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.OrientationEventListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.fenvaro.camera.common.permission.PermissionProxyActivity;
import com.fenvaro.camera17.R;
import com.fenvaro.camera17.callback.CallbackProvider;
import com.fenvaro.camera17.callback.CallbackRegistry;
import com.fenvaro.camera17.callback.OpenCallback;
import com.fenvaro.camera17.data.AppPreferences;
import com.fenvaro.camera17.view.FocusView;
import com.fenvaro.camera17.data.CameraMode;
import com.fenvaro.camera17.widget.UiCameraBottomView;
import com.fenvaro.lib.cameracompat.BaseVideoRecorder;
import com.fenvaro.lib.cameracompat.CameraCapabilities;
import com.fenvaro.lib.cameracompat.Camera1Device;
import com.fenvaro.lib.cameracompat.CooCamera;
import com.fenvaro.lib.cameracompat.MediaSaveViewModel;
import com.fenvaro.lib.cameracompat.MediaStoreUtils;
import com.fenvaro.lib.cameracompat.PreviewGestures;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.preview.PreviewHelper;
import app.ui.PermissionCallback;
import metadata.ImageMetadata;
import q3.PermissionChecker;

/**
 * The camera screen that CameraActivity adds once CAMERA is granted: the preview with tap to
 * focus and pinch to zoom, and the bottom bar (UiCameraBottomView) with the photo and video
 * shutters (tap to shoot or record, drag to zoom), the latest-media thumbnail and the switch
 * between the back and front cameras, turning with the device.
 */
public class CameraUiFragment extends Fragment implements UiCameraBottomView.CameraActionListener,
        PreviewGestures.SingleTapListener, SurfaceHolder.Callback, PreviewGestures.ScaleListener,
        CooCamera.CameraUiCallback, MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener {
    private final CooCamera camera = new Camera1Device();
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;

    private SurfaceView surfaceView;
    private boolean surfaceReady;
    private FocusView focusView;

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
        focusView = view.findViewById(R.id.focusView);
        PreviewGestures gestures = view.findViewById(R.id.previewGestures);
        gestures.addSingleTapListener(this);
        gestures.setOnVerticalScrollListener(focusView);
        setUpZoomAndOrientation(gestures);
        setUpBottomControls(view);

        // The same folder CameraActivity shows: DCIM/Camera under scoped storage, else the
        // pref_picture_save setting with that default.
        savePath = MediaStoreUtils.isScopedStorage ? MediaStoreUtils.defaultSavePath
                : AppPreferences.getInstance(requireContext()).getString("pref_picture_save", MediaStoreUtils.defaultSavePath);
        // The bottom bar's thumbnails follow this same view model's LiveData.
        viewModel = new ViewModelProvider(this).get(MediaSaveViewModel.class);
        viewModel.setSaveDir(savePath);
    }

    @Override
    public void onResume() {
        super.onResume();
        openCamera();
        orientationListener.enable();
    }

    @Override
    public void onPause() {
        super.onPause();
        orientationListener.disable();
        finishRecording(BaseVideoRecorder.StopReason.VIDEO_STOP_BY_ON_PAUSE_STATE);
        camera.release();
    }

    private void openCamera() {
        if (camera.open(facing) && surfaceReady) {
            camera.startPreview(surfaceView.getHolder());
        }
    }

    private void switchCamera() {
        facing = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        focusView.clearFocus();
        openCamera();
    }

    private void takePicture() {
        camera.takePicture(new CooCamera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] jpeg, int orientation) {
                long dateTaken = System.currentTimeMillis();
                String title = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(dateTaken));
                // Width and height 0: the view model reads them from the JPEG.
                viewModel.saveImage(jpeg, savePath, title, dateTaken, null, 0, 0, orientation,
                        new ImageMetadata(), null, requireContext().getContentResolver(), "image/jpeg");
            }
        });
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
        camera.startPreview(holder);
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
        camera.focusAt(x, y, surfaceView.getWidth(), surfaceView.getHeight(), focusView);
    }

    @Override
    public void onShutterClicked() {
        takePicture();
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

    // ---- Bottom bar and video (A4), pinch zoom (A5), rotating the controls (A6) ----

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
        }
    }

    @Override
    public void resumeVideoRecording() {
        camera.resumeRecording();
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
        long elapsed = SystemClock.uptimeMillis() - videoStartTime;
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
}

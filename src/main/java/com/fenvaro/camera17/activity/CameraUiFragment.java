package com.fenvaro.camera17.activity;

import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.fenvaro.camera.common.permission.PermissionProxyActivity;
import com.fenvaro.camera17.R;
import com.fenvaro.camera17.callback.CallbackProvider;
import com.fenvaro.camera17.callback.CallbackRegistry;
import com.fenvaro.camera17.callback.OpenCallback;
import com.fenvaro.camera17.data.AppPreferences;
import com.fenvaro.camera17.view.FocusView;
import com.fenvaro.camera17.widget.PhotoZoomAndShotView;
import com.fenvaro.lib.cameracompat.Camera1Device;
import com.fenvaro.lib.cameracompat.CooCamera;
import com.fenvaro.lib.cameracompat.MediaSaveViewModel;
import com.fenvaro.lib.cameracompat.MediaStoreUtils;
import com.fenvaro.lib.cameracompat.PreviewGestures;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.preview.PreviewHelper;
import app.resources2.Drawables;
import app.ui.PermissionCallback;
import metadata.ImageMetadata;
import q3.PermissionChecker;

/**
 * The camera screen that CameraActivity adds once CAMERA is granted: the preview with tap to
 * focus, the shutter (tap to shoot, drag to zoom), the latest-media thumbnail and the switch
 * between the back and front cameras.
 */
public class CameraUiFragment extends Fragment implements PhotoZoomAndShotView.ZoomListener,
        PreviewGestures.SingleTapListener, SurfaceHolder.Callback {
    private final CooCamera camera = new Camera1Device();
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;

    private SurfaceView surfaceView;
    private boolean surfaceReady;
    private FocusView focusView;
    private ImageView thumbnail;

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
        PhotoZoomAndShotView shutter = view.findViewById(R.id.cameraShutter);
        shutter.setListener(this);
        shutter.setIsAllowZoom(true);
        view.findViewById(R.id.cameraSwitch).setOnClickListener(v -> switchCamera());
        thumbnail = view.findViewById(R.id.cameraThumbnail);
        thumbnail.setOnClickListener(v -> openLatestMedia());

        // The same folder CameraActivity shows: DCIM/Camera under scoped storage, else the
        // pref_picture_save setting with that default.
        savePath = MediaStoreUtils.isScopedStorage ? MediaStoreUtils.defaultSavePath
                : AppPreferences.getInstance(requireContext()).getString("pref_picture_save", MediaStoreUtils.defaultSavePath);
        viewModel = new ViewModelProvider(this).get(MediaSaveViewModel.class);
        viewModel.setSaveDir(savePath).getLiveData().observe(getViewLifecycleOwner(), new Observer<Uri>() {
            @Override
            public void onChanged(Uri uri) {
                photoUri = uri;
                Glide.with(CameraUiFragment.this)
                        .load(uri)
                        .placeholder(Drawables.previewPlaceholder)
                        .error(Drawables.previewPlaceholder)
                        .centerCrop()
                        .skipMemoryCache(true)
                        .dontAnimate()
                        .into(thumbnail);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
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
}

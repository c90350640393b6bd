package com.fenvaro.camera17.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.fenvaro.camera17.R;
import com.fenvaro.lib.cameracompat.MediaSaveViewModel;
import com.fenvaro.photos.gallery.simple.ui.detail.camera.CameraSimpleDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;

import app.preview.PreviewHelper;

/** A3, A5, A6, A13, A17: the camera screen opened from the launcher with CAMERA granted. */
@RunWith(RobolectricTestRunner.class)
public class CameraCaptureTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The back camera's shared parameters (ShadowCamera keeps one Parameters per camera id). */
    private Camera.Parameters backParameters;
    private CameraUiFragment ui;
    private final ByteArrayOutputStream photoFile = new ByteArrayOutputStream();

    @Before
    public void openCameraScreen() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        backParameters = Camera.open(0).getParameters();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        Robolectric.buildActivity(LaunchActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(app).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ui = (CameraUiFragment) camera.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 90 : 270;
        ShadowCamera.addCameraInfo(id, info);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private View view(int id) {
        return ui.requireView().findViewById(id);
    }

    /** Taps the shutter and waits for the save to reach the thumbnail's LiveData. */
    private Uri shoot() throws InterruptedException {
        // The media store's file for the first insert (the shadow resolver numbers inserts from 1).
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), photoFile);
        View shutter = view(R.id.cameraShutter);
        tap(shutter, shutter.getWidth() / 2f, shutter.getHeight() / 2f);
        MediaSaveViewModel viewModel = new ViewModelProvider(ui).get(MediaSaveViewModel.class);
        for (int i = 0; i < 250 && viewModel.getLiveData().getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (Uri) viewModel.getLiveData().getValue();
    }

    @Test
    public void shutterSavesAPhotoIntoMediaStoreAndTheThumbnailFollows() throws InterruptedException {
        Uri saved = shoot();

        assertEquals(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        ContentValues values = inserts.get(0).getContentValues();
        assertEquals("image/jpeg", values.getAsString(MediaStore.Images.ImageColumns.MIME_TYPE));
        assertEquals(Integer.valueOf(90), values.getAsInteger(MediaStore.Images.ImageColumns.ORIENTATION));
        assertTrue(values.getAsString(MediaStore.Images.ImageColumns.TITLE).startsWith("IMG_"));
        // Written, then published: the pending flag is cleared on the saved item.
        List<ShadowContentResolver.UpdateStatement> updates = shadowOf(app.getContentResolver()).getUpdateStatements();
        assertEquals(saved, updates.get(0).getUri());
        assertEquals(Integer.valueOf(0), updates.get(0).getContentValues().getAsInteger(MediaStore.Images.ImageColumns.IS_PENDING));
    }

    @Test
    public void switchButtonTogglesBetweenBackAndFrontCamera() {
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        view(R.id.cameraSwitch).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        view(R.id.cameraSwitch).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void draggingTheShutterRightZoomsIn() throws InterruptedException {
        backParameters.set("zoom-supported", "true");
        backParameters.set("max-zoom", "30");
        backParameters.setZoom(0);
        View shutter = view(R.id.cameraShutter);
        float x = shutter.getWidth() / 2f, y = shutter.getHeight() / 2f;
        touch(shutter, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 10; step++) {
            touch(shutter, MotionEvent.ACTION_MOVE, x + step * 20, y);
        }
        for (int i = 0; i < 250 && backParameters.getZoom() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        touch(shutter, MotionEvent.ACTION_UP, x + 200, y);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(backParameters.getZoom() > 0);
    }

    @Test
    public void tapOnThePreviewSetsTheFocusArea() {
        shadowOf(backParameters).setMaxNumFocusAreas(1);
        View preview = view(R.id.previewGestures);
        // The centre of the preview is the centre of the sensor.
        tap(preview, preview.getWidth() / 2f, preview.getHeight() / 2f);

        List<Camera.Area> areas = backParameters.getFocusAreas();
        assertEquals(1, areas.size());
        assertEquals(0, areas.get(0).rect.centerX());
        assertEquals(0, areas.get(0).rect.centerY());
    }

    @Test
    public void thumbnailOpensTheLatestPhotoInTheGallery() throws InterruptedException {
        Uri saved = shoot();
        shadowOf(app).grantPermissions(PreviewHelper.getRequiredPermissions());

        view(R.id.cameraThumbnail).performClick();

        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraSimpleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(saved, detail.getData());
    }
}

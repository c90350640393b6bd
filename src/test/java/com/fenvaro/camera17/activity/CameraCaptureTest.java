/*
 * Drives the camera screen end to end under Robolectric. Each test starts from the launcher with
 * two shadow cameras, CAMERA granted and a shadow accelerometer, replays the started intent into
 * the camera activity, and waits until the bottom bar's panels have width. Tests then send
 * synthetic touches or clicks to the fragment's views. They check the outcome in the back camera's
 * Parameters, the shadow resolver's insert and update records, the media-save LiveData, or the
 * next started intent. The main looper is idled by hand, and the polling loops sleep between idles
 * so that background threads can post their results back.
 */
package com.fenvaro.camera17.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

import androidx.lifecycle.ViewModelProvider;

import com.fenvaro.camera17.R;
import com.fenvaro.camera17.data.CameraMode;
import com.fenvaro.camera17.view.FocusView;
import com.fenvaro.lib.cameracompat.MediaSaveViewModel;
import com.fenvaro.photos.gallery.simple.ui.detail.camera.CameraSimpleDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSensor;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.preview.PreviewHelper;

/** The camera screen opened from the launcher with CAMERA granted. */
@RunWith(RobolectricTestRunner.class)
public class CameraCaptureTest {
    /**
     * Used for granting permissions, reaching the content resolver and sensor manager shadows, and
     * reading started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** The back camera's shared parameters (ShadowCamera keeps one Parameters per camera id). */
    private Camera.Parameters backParameters;
    /**
     * Set at the end of setup; view() searches under its root, so no lookup works before this is
     * assigned.
     */
    private CameraUiFragment ui;
    /**
     * Kept so teardown can drive this same activity through pause, stop and destroy.
     */
    private ActivityController<CameraActivity> screen;
    /**
     * Receives the bytes written to the first image row; it is registered with the resolver in
     * shoot().
     */
    private final ByteArrayOutputStream photoFile = new ByteArrayOutputStream();
    /**
     * Kept so the rotation test can name it as the source of its sensor event.
     */
    private Sensor accelerometer;

    @Before
    public void openCameraScreen() {
        // Id 0 is back and id 1 is front; the switch test expects the opened id to alternate
        // between exactly these two.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // Tests set capability keys such as max-zoom on this object and read back what the screen
        // applied.
        backParameters = Camera.open(0).getParameters();
        // Granted before the launcher is built, so the permission is already in place when the
        // launcher runs.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The device's accelerometer, for the controls that turn with it.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Adding it to the manager lets the screen find it and register a listener, which later
        // receives the test's event.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(accelerometer);

        // The launcher is set up only so that it starts the next activity; its own controller is
        // not kept.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // Advances the main looper 500 ms so that work the launcher posts within that time runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(app).getNextStartedActivity();
        // Building from the launcher's intent gives the camera activity the same extras the
        // launcher sent.
        screen = Robolectric.buildActivity(CameraActivity.class, next).setup();
        CameraActivity camera = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes the fragment in the container is a CameraUiFragment; any other type fails here
        // with a ClassCastException.
        ui = (CameraUiFragment) camera.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The bottom bar inflates its photo and video panels off the main thread.
        waitFor(() -> view(R.id.photoShutter) != null && view(R.id.videoShutter) != null
                && view(R.id.photoShutter).getWidth() > 0);
    }

    /** Leaves the screen, so that no frame of its window is still due when the next test sets up. */
    @After
    public void closeCameraScreen() {
        screen.pause().stop().destroy();
    }

    /** Lets the main looper and the background work run until the condition holds (at most 5 s). */
    private static void waitFor(BooleanSupplier condition) {
        // At most 250 rounds of 20 ms sleep plus 20 ms of looper time, about 5 s. It returns
        // quietly on timeout, so a later assertion reports the failure.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try {
                // The real sleep lets background threads such as layout inflation progress, since
                // idling the looper only runs main-thread work.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than a checked exception in every
                // caller.
                throw new AssertionError(e);
            }
            // Posted results from the background threads run here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        // The back camera gets 90 and the front 270; the photo test expects 90 in the saved row
        // for the back camera with the device unturned.
        info.orientation = facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 90 : 270;
        ShadowCamera.addCameraInfo(id, info);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, with no meta state, so each event stands
        // alone.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Recycled after dispatch because obtain takes the event from a shared pool.
        event.recycle();
    }

    /**
     * A down and up at one point with no move in between, so views treat it as a tap rather than a
     * drag.
     */
    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Returns null while an id's layout has not been inflated, which is what setup's wait checks
     * for.
     */
    private View view(int id) {
        return ui.requireView().findViewById(id);
    }

    /** Taps the shutter and waits for the save to reach the thumbnail's LiveData. */
    private Uri shoot() throws InterruptedException {
        // The media store's file for the first insert (the shadow resolver numbers inserts from 1).
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), photoFile);
        View shutter = view(R.id.photoShutter);
        // Taps the centre, so the press lands inside the shutter whatever its size.
        tap(shutter, shutter.getWidth() / 2f, shutter.getHeight() / 2f);
        // With the fragment as owner, the provider returns the same view model the fragment uses.
        MediaSaveViewModel viewModel = new ViewModelProvider(ui).get(MediaSaveViewModel.class);
        // Polls about 5 s; idle() runs only tasks already due and does not advance the clock.
        for (int i = 0; i < 250 && viewModel.getLiveData().getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Stays null if no save was posted within the wait.
        return (Uri) viewModel.getLiveData().getValue();
    }

    @Test
    public void shutterSavesAPhotoIntoMediaStoreAndTheThumbnailFollows() throws InterruptedException {
        Uri saved = shoot();

        // The first insert gets id 1, so the thumbnail's URI is the new row.
        assertEquals(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        // One shot makes exactly one row in the image collection.
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        ContentValues values = inserts.get(0).getContentValues();
        assertEquals("image/jpeg", values.getAsString(MediaStore.Images.ImageColumns.MIME_TYPE));
        assertEquals(Integer.valueOf(90), values.getAsInteger(MediaStore.Images.ImageColumns.ORIENTATION));
        // Only the prefix is fixed; the rest of the title varies from shot to shot.
        assertTrue(values.getAsString(MediaStore.Images.ImageColumns.TITLE).startsWith("IMG_"));
        // Written, then published: the pending flag is cleared on the saved item.
        List<ShadowContentResolver.UpdateStatement> updates = shadowOf(app.getContentResolver()).getUpdateStatements();
        // The first update goes to the saved row itself.
        assertEquals(saved, updates.get(0).getUri());
        assertEquals(Integer.valueOf(0), updates.get(0).getContentValues().getAsInteger(MediaStore.Images.ImageColumns.IS_PENDING));
    }

    @Test
    public void switchButtonTogglesBetweenBackAndFrontCamera() {
        // The back camera is opened at start; each click reopens the other id.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        view(R.id.photoSwitchCamera).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        view(R.id.photoSwitchCamera).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void draggingTheShutterRightZoomsIn() throws InterruptedException {
        // These keys mark zoom as supported with a range of 0 to 30; resetting to 0 makes any
        // increase visible.
        backParameters.set("zoom-supported", "true");
        backParameters.set("max-zoom", "30");
        backParameters.setZoom(0);
        View shutter = view(R.id.photoShutter);
        float x = shutter.getWidth() / 2f, y = shutter.getHeight() / 2f;
        touch(shutter, MotionEvent.ACTION_DOWN, x, y);
        // Ten moves 20 px apart end 200 px right of the press point.
        for (int step = 1; step <= 10; step++) {
            touch(shutter, MotionEvent.ACTION_MOVE, x + step * 20, y);
        }
        // Polls until the zoom leaves 0, giving posted zoom steps up to about 5 s.
        for (int i = 0; i < 250 && backParameters.getZoom() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Releases at the last move's point, so the gesture ends without an extra jump.
        touch(shutter, MotionEvent.ACTION_UP, x + 200, y);
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(backParameters.getZoom() > 0);
    }

    @Test
    public void tapOnThePreviewSetsTheFocusArea() {
        // Allowing one focus area lets the screen set one.
        shadowOf(backParameters).setMaxNumFocusAreas(1);
        View preview = view(R.id.previewGestures);
        // The centre of the preview is the centre of the sensor.
        tap(preview, preview.getWidth() / 2f, preview.getHeight() / 2f);

        // Camera focus areas use a -1000..1000 square, so the preview's centre maps to (0, 0).
        List<Camera.Area> areas = backParameters.getFocusAreas();
        assertEquals(1, areas.size());
        assertEquals(0, areas.get(0).rect.centerX());
        assertEquals(0, areas.get(0).rect.centerY());
    }

    /** After a tap to focus, sliding up raises the camera's exposure compensation; the lock beside the slide holds it. */
    @Test
    public void slideAfterFocusChangesTheExposureAndTheLockHoldsIt() throws Exception {
        // These keys give an exposure range of -12 to 12 and mark the exposure lock as supported.
        backParameters.set("min-exposure-compensation", "-12");
        backParameters.set("max-exposure-compensation", "12");
        backParameters.set("auto-exposure-lock-supported", "true");
        View preview = view(R.id.previewGestures);
        float x = preview.getWidth() / 2f, y = preview.getHeight() / 2f;
        // The first tap places the focus point; the separate press that follows starts the slide.
        tap(preview, x, y);
        touch(preview, MotionEvent.ACTION_DOWN, x, y);
        // Five moves 40 px up each, 200 px in all; sliding up is expected to raise the
        // compensation.
        for (int step = 1; step <= 5; step++) {
            touch(preview, MotionEvent.ACTION_MOVE, x, y - step * 40);
        }
        touch(preview, MotionEvent.ACTION_UP, x, y - 200);
        // Kept so that it can be compared after the lock is tapped.
        int exposure = backParameters.getExposureCompensation();
        assertTrue(exposure > 0);

        // The lock is drawn below the slide; its place is known once the view has drawn.
        View focus = view(R.id.focusView);
        // Drawing into a bitmap of the view's own size runs its drawing code, which places the
        // lock rectangle.
        focus.draw(new Canvas(Bitmap.createBitmap(focus.getWidth(), focus.getHeight(), Bitmap.Config.ARGB_8888)));
        // Reads the private field by name, so renaming it in FocusView breaks this test.
        Field lockArea = FocusView.class.getDeclaredField("lockArea");
        lockArea.setAccessible(true);
        RectF lock = (RectF) lockArea.get(focus);
        // The tap is in the focus view's own coordinates, at the lock's centre.
        tap(focus, lock.centerX(), lock.centerY());
        assertTrue(backParameters.getAutoExposureLock());
        assertEquals(exposure, backParameters.getExposureCompensation());
        assertEquals(View.VISIBLE, view(R.id.exposureText).getVisibility());
    }

    @Test
    public void thumbnailOpensTheLatestPhotoInTheGallery() throws InterruptedException {
        // The shot gives the thumbnail a URI to open.
        Uri saved = shoot();
        // Grants whatever PreviewHelper reports as required before the thumbnail is clicked.
        shadowOf(app).grantPermissions(PreviewHelper.getRequiredPermissions());

        view(R.id.photoGalleryThumb).performClick();

        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraSimpleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is opened on exactly the saved photo's URI.
        assertEquals(saved, detail.getData());
    }

    /** Switches to a video mode and taps the record shutter; the shutter shows it is recording. */
    private View startRecording(CameraMode mode) {
        // Granted before recording starts, since recording uses the microphone.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Where the media store takes the first saved video's bytes.
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/1"), new ByteArrayOutputStream());
        // Switching mode swaps the bottom panel, so the video shutter is waited for until it has
        // width.
        ui.setCameraMode(mode);
        waitFor(() -> view(R.id.videoShutter).getWidth() > 0);
        View shutter = view(R.id.videoShutter);
        tap(shutter, shutter.getWidth() / 2f, shutter.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
        // Either state is taken as the sign that recording has started.
        assertTrue(shutter.isSelected() || shutter.isActivated());
        return shutter;
    }

    @Test
    public void recordingThenStoppingSavesAVideoIntoMediaStore() {
        View shutter = startRecording(CameraMode.VIDEO);
        // While recording the pause button shows and the gallery thumbnail steps aside.
        assertEquals(View.VISIBLE, view(R.id.videoPauseResume).getVisibility());
        assertEquals(View.GONE, view(R.id.videoGalleryThumb).getVisibility());

        // A second tap on the same shutter stops the recording.
        tap(shutter, shutter.getWidth() / 2f, shutter.getHeight() / 2f);
        MediaSaveViewModel viewModel = new ViewModelProvider(ui).get(MediaSaveViewModel.class);
        waitFor(() -> viewModel.getLiveData().getValue() != null);

        Uri saved = (Uri) viewModel.getLiveData().getValue();
        // The first video insert gets id 1.
        assertEquals(Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        ContentValues values = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("video/mp4", values.getAsString(MediaStore.Video.VideoColumns.MIME_TYPE));
        assertTrue(values.getAsString(MediaStore.Video.VideoColumns.TITLE).startsWith("VID_"));
        // The panel is ready for the next recording.
        assertFalse(shutter.isSelected());
        assertEquals(View.VISIBLE, view(R.id.videoGalleryThumb).getVisibility());
    }

    @Test
    public void pauseIsWithdrawnWhereTheCamera1RecorderCannotPauseAndTheRecordingGoesOn() {
        View shutter = startRecording(CameraMode.VIDEO);

        view(R.id.videoPauseResume).performClick();

        // Camera1VideoRecorder has no pause: the button goes and the recording still ends saved.
        assertEquals(View.GONE, view(R.id.videoPauseResume).getVisibility());
        // The shutter still shows recording after the pause click.
        assertTrue(shutter.isSelected());
        tap(shutter, shutter.getWidth() / 2f, shutter.getHeight() / 2f);
        MediaSaveViewModel viewModel = new ViewModelProvider(ui).get(MediaSaveViewModel.class);
        waitFor(() -> viewModel.getLiveData().getValue() != null);
        // The stop still produces a video row.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    /**
     * Pointer 0 sits halfSpan above the centre and pointer 1 halfSpan below it, both on the same
     * x, so the span is twice halfSpan; halfSpan 100 puts them 200 px apart. With one pointer only
     * the upper one exists.
     */
    private static MotionEvent pinchEvent(int action, float halfSpan, float cx, float cy, int pointers) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = cx;
            coords[i].y = cy + (i == 0 ? -halfSpan : halfSpan);
            coords[i].pressure = 1f;
            coords[i].size = 1f;
        }
        long now = SystemClock.uptimeMillis();
        // Meta and button state, device, edge flags, source and flags are all 0, and the x and y
        // precision is 1.
        return MotionEvent.obtain(now, now, action, pointers, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    @Test
    public void pinchingThePreviewApartZoomsIn() {
        backParameters.set("zoom-supported", "true");
        backParameters.set("max-zoom", "30");
        backParameters.setZoom(0);
        View preview = view(R.id.previewGestures);
        float cx = preview.getWidth() / 2f, cy = preview.getHeight() / 2f;

        preview.dispatchTouchEvent(pinchEvent(MotionEvent.ACTION_DOWN, 100, cx, cy, 1));
        // The shifted index marks pointer 1 as the one going down.
        preview.dispatchTouchEvent(pinchEvent(MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, cx, cy, 2));
        // Eight moves widen the span from 240 px to 800 px.
        for (int half = 120; half <= 400; half += 40) {
            preview.dispatchTouchEvent(pinchEvent(MotionEvent.ACTION_MOVE, half, cx, cy, 2));
        }
        // Pointer 1 lifts at the widest span, ending the pinch.
        preview.dispatchTouchEvent(pinchEvent(MotionEvent.ACTION_POINTER_UP
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, cx, cy, 2));

        assertTrue(backParameters.getZoom() > 0);
    }

    @Test
    public void turningTheDeviceTurnsTheBottomBarButtons() {
        // Gravity along the device's x axis: held in landscape, turned 90 degrees.
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // Gravity of -9.8 along x with none on y or z.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{-9.8f, 0f, 0f}).build());

        assertEquals(90, ui.getOrientation());
        Animation animation = view(R.id.photoSwitchCamera).getAnimation();
        assertTrue(animation instanceof RotateAnimation);
        // The buttons turn against the device, so they stay upright.
        Transformation end = new Transformation();
        // Width, height and parent sizes of 48 px; an animation must be initialized before it is
        // sampled.
        animation.initialize(48, 48, 48, 48);
        // Sampled at time 0 to start it, then 1000 ms later to read the state at that point.
        animation.getTransformation(0, end);
        animation.getTransformation(1000, end);
        float[] m = new float[9];
        end.getMatrix().getValues(m);
        // For a rotation by θ, scale-x is cos θ and skew-y is sin θ, so atan2 gives θ; -90 is a
        // turn against the device's 90.
        assertEquals(-90, Math.round(Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]))));
    }
}

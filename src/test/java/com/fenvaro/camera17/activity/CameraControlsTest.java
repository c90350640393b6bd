package com.fenvaro.camera17.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.preference.ListPreference;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.camera17.R;
import com.fenvaro.camera17.data.AppPreferences;
import com.fenvaro.camera17.data.CameraMode;
import com.fenvaro.lib.cameracompat.Camera1Device;
import com.fenvaro.lib.cameracompat.MediaSaveViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The camera screen's controls and aids, driven from the screen opened by the launcher. */
@RunWith(RobolectricTestRunner.class)
public class CameraControlsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Camera.Parameters backParameters;
    private AppPreferences prefs;
    private CameraUiFragment ui;
    private ActivityController<CameraActivity> screen;

    @Before
    public void openCameraScreen() throws InterruptedException {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        info.canDisableShutterSound = true;
        ShadowCamera.addCameraInfo(0, info);
        backParameters = Camera.open(0).getParameters();
        shadowOf(backParameters).setSupportedFlashModes("off", "auto", "on");
        backParameters.set("scene-mode-values", "auto,hdr");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The sensors the spirit level needs, so the panel offers it.
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ORIENTATION}) {
            sensors.addSensor(ShadowSensor.newInstance(type));
        }
        prefs = AppPreferences.getInstance(app);
        prefs.edit().clear().commit();

        Robolectric.buildActivity(LaunchActivity.class).setup();
        idleFor(500);
        Intent next = shadowOf(app).getNextStartedActivity();
        screen = Robolectric.buildActivity(CameraActivity.class, next).setup();
        idleFor(0);
        ui = (CameraUiFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The bottom bar inflates its photo panel off the main thread; the screen is ready once it is laid out.
        waitFor(() -> view(R.id.photoShutter) != null && view(R.id.photoShutter).getWidth() > 0);
    }

    /** Leaves the screen, so its camera and settings listener are let go before the next test. */
    @After
    public void closeCameraScreen() {
        screen.pause().stop().destroy();
    }

    private <T extends View> T view(int id) {
        return ui.requireView().findViewById(id);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper (and the widgets' background inflation) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idleFor(20);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Opens the quick-settings panel from the top bar and returns its grid. */
    private RecyclerView openMore() throws InterruptedException {
        view(R.id.top_menu_more).performClick();
        RecyclerView grid = view(R.id.top_more_recycler);
        waitFor(() -> view(R.id.topMore).getVisibility() == View.VISIBLE && grid.getChildCount() > 0);
        return grid;
    }

    /** Taps the row labelled so in the quick-settings grid. */
    private static void tapItem(RecyclerView grid, String label) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if (label.contentEquals(((TextView) row.findViewById(R.id.top_more_item_label)).getText())) {
                assertTrue(row.performClick());
                idleFor(0);
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    /** Waits for a photo to reach the thumbnail's LiveData. */
    private Uri awaitPhoto() throws InterruptedException {
        MediaSaveViewModel viewModel = new ViewModelProvider(ui).get(MediaSaveViewModel.class);
        waitFor(() -> viewModel.getLiveData().getValue() != null);
        return (Uri) viewModel.getLiveData().getValue();
    }

    private ByteArrayOutputStream expectPhoto() {
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        return saved;
    }

    /** Opens the top bar's popup and taps its entry at that index. */
    private void choose(int popupButton, int index) throws InterruptedException {
        View button = view(popupButton);
        waitFor(() -> {
            button.performClick();
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            return popup != null && popup.isShowing() && ((ViewGroup) popup.getContentView()).getChildCount() == 3;
        });
        ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(index).performClick();
    }

    /** The top bar's flash and ratio popups set the open camera's flash mode and picture size. */
    @Test
    public void flashAndRatioPopupsSetTheCamera() throws InterruptedException {
        backParameters.set("picture-size-values", "4000x3000,3840x2160,1920x1080,3000x3000");
        choose(R.id.top_menu_flash_popup, 2);
        assertEquals("on", prefs.getString("pref_camera_flash_mode_key", null));
        assertEquals(Camera.Parameters.FLASH_MODE_ON, backParameters.getFlashMode());

        choose(R.id.top_menu_ratio, 1);
        assertEquals("16:9", prefs.getString("pref_camera_picture_ratio_key", null));
        assertEquals(3840, backParameters.getPictureSize().width);
        assertEquals(2160, backParameters.getPictureSize().height);
    }

    /** The HDR sub-mode brings the HDR toggle, which turns the camera's HDR scene on; a swipe leaves for PRO. */
    @Test
    public void hdrSubModeAndSwipeChangeTheScreen() throws InterruptedException {
        RecyclerView photoModes = view(R.id.mode_list_select);
        waitFor(() -> photoModes.getChildCount() == 4);
        photoModes.findViewHolderForAdapterPosition(1).itemView.performClick();
        View hdr = view(R.id.top_menu_hdr);
        assertEquals(View.VISIBLE, hdr.getVisibility());
        hdr.performClick();
        assertEquals(Camera.Parameters.SCENE_MODE_HDR, backParameters.getSceneMode());

        swipeToPro();
        assertEquals(View.INVISIBLE, view(R.id.extraModes).getVisibility());
        assertEquals(Camera.Parameters.SCENE_MODE_AUTO, backParameters.getSceneMode());
    }

    /** Swipes left across the preview, which centres the tab before PHOTO: PRO. */
    private void swipeToPro() throws InterruptedException {
        View preview = view(R.id.previewGestures);
        View tabs = view(R.id.modeTabs);
        float y = preview.getHeight() / 2f;
        // The tabs settle their first centring on their own scroll thread; a swipe that lands before
        // that settles is undone by it, so the swipe is made again (PRO is the first tab: a further
        // swipe keeps it).
        for (int swipe = 0; swipe < 3 && view(R.id.proControl).getVisibility() != View.VISIBLE; swipe++) {
            long now = SystemClock.uptimeMillis();
            preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, y, 0));
            for (int x = 290; x >= 50; x -= 40) {
                preview.dispatchTouchEvent(MotionEvent.obtain(now, now + 300 - x, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            preview.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, 50, y, 0));
            for (int i = 0; i < 100 && view(R.id.proControl).getVisibility() != View.VISIBLE; i++) {
                tabs.computeScroll();
                idleFor(20);
                Thread.sleep(10);
            }
        }
        assertEquals(View.VISIBLE, view(R.id.proControl).getVisibility());
    }

    /** In PRO mode the white balance row sets the camera's white balance. */
    @Test
    public void proModeWhiteBalanceReachesTheCamera() throws InterruptedException {
        backParameters.set("whitebalance-values", "auto,incandescent,fluorescent,daylight,cloudy-daylight");
        ViewGroup pro = view(R.id.proControl);
        waitFor(() -> pro.getChildCount() > 0);
        swipeToPro();
        view(R.id.pro_white_balance_button).performClick();
        ViewGroup icons = view(R.id.pro_icon_container);
        assertEquals(View.VISIBLE, view(R.id.pro_icon_scroll).getVisibility());
        assertEquals(5, icons.getChildCount());
        icons.getChildAt(4).findViewById(R.id.pro_icon_view).performClick();

        assertEquals("CLOUDY_DAYLIGHT", prefs.getString("pref_camera_white_balance_key", null));
        assertEquals(Camera.Parameters.WHITE_BALANCE_CLOUDY_DAYLIGHT, backParameters.getWhiteBalance());
        assertEquals("CLOUDY", ((TextView) view(R.id.pro_white_balance_button)).getText().toString());
    }

    /** Vignette shows the vignette panel, the grid item draws lines, touch shot makes a preview tap shoot. */
    @Test
    public void quickSettingsActOnTheScreen() throws InterruptedException {
        RecyclerView grid = openMore();
        tapItem(grid, "Vignette");
        assertEquals(View.VISIBLE, view(R.id.darkCorner).getVisibility());
        tapItem(grid, "Grid");
        assertEquals("grid", prefs.getString("pref_grid_mode", null));

        tapItem(grid, "Touch shot");
        expectPhoto();
        View preview = view(R.id.previewGestures);
        tap(preview, preview.getWidth() / 2f, preview.getHeight() / 2f);
        assertEquals(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), awaitPhoto());
    }

    /** The level item shows the spirit level, which draws as the device tilts; five idle minutes bring the black screen. */
    @Test
    public void spiritLevelAndIdleScreen() throws InterruptedException {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        int listeners = sensors.getListeners().size();
        tapItem(openMore(), "Level");
        assertTrue(prefs.getBoolean("pref_spirit_level", false));
        assertEquals(View.VISIBLE, view(R.id.spiritLevel).getVisibility());
        assertEquals(listeners + 1, sensors.getListeners().size());
        // Tilted a little: the level draws its marks.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(app.getSystemService(SensorManager.class).getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{1f, 0.5f, 9.7f}).build());
        idleFor(20);
        int[] lines = {0};
        view(R.id.spiritLevel).draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines[0]++;
            }
        });
        assertTrue(lines[0] > 0);

        idleFor(5 * 60 * 1000);
        assertEquals(BlackActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A 3 s timer picked from the panel counts down on the shutter, then the photo is taken. */
    @Test
    public void timerCountsDownThenShoots() throws InterruptedException {
        RecyclerView grid = openMore();
        tapItem(grid, "Timer");
        RecyclerView options = view(R.id.recycler_view);
        waitFor(() -> options.getChildCount() > 2);
        options.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("3", prefs.getString("pref_picture_time", null));

        expectPhoto();
        View shutter = view(R.id.photoShutter);
        tap(shutter, shutter.getWidth() / 2f, shutter.getHeight() / 2f);
        View countDown = view(R.id.countDown);
        assertEquals(View.VISIBLE, countDown.getVisibility());
        assertEquals("3", ((TextView) view(R.id.count_down_text)).getText().toString());
        idleFor(2000);
        MediaSaveViewModel viewModel = new ViewModelProvider(ui).get(MediaSaveViewModel.class);
        assertEquals(null, viewModel.getLiveData().getValue());
        idleFor(1100);
        assertEquals(View.INVISIBLE, countDown.getVisibility());
        assertEquals(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), awaitPhoto());
    }

    /** In the document sub-mode a preview frame showing a bright sheet gets the sheet's outline on the preview. */
    @Test
    public void documentModeOutlinesTheSheet() throws Exception {
        waitFor(() -> view(R.id.mode_list_select) != null && ((RecyclerView) view(R.id.mode_list_select)).getChildCount() == 4);
        RecyclerView photoModes = view(R.id.mode_list_select);
        photoModes.findViewHolderForAdapterPosition(2).itemView.performClick();
        View shapes = view(R.id.documentsShape);
        waitFor(() -> shapes.getVisibility() == View.VISIBLE && shapes.getWidth() > 0);

        Camera camera = liveCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21: dark grey luma with a white sheet over the middle half, neutral chroma.
        int w = size.width, h = size.height;
        byte[] nv21 = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                nv21[y * w + x] = (byte) (x >= w / 4 && x < w * 3 / 4 && y >= h / 4 && y < h * 3 / 4 ? 250 : 30);
            }
        }
        shadowOf(camera).invokePreviewCallback(nv21);
        idleFor(0);

        List<RectF> outlines = new ArrayList<>();
        shapes.draw(new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                RectF bounds = new RectF();
                path.computeBounds(bounds, true);
                outlines.add(bounds);
            }
        });
        assertEquals(1, outlines.size());
        assertTrue(outlines.get(0).width() > 0 && outlines.get(0).height() > 0);
    }

    /** With the front camera and its flash set on in the top bar, the screen flash lights up, then the photo is taken. */
    @Test
    public void frontFlashLightsTheScreenBeforeTheShot() throws InterruptedException {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        view(R.id.photoSwitchCamera).performClick();
        choose(R.id.top_menu_flash_popup, 2);
        assertEquals("on", prefs.getString("pref_camera_front_flash", null));

        expectPhoto();
        View shutter = view(R.id.photoShutter);
        tap(shutter, shutter.getWidth() / 2f, shutter.getHeight() / 2f);
        assertEquals(View.VISIBLE, view(R.id.frontFlash).getVisibility());
        MediaSaveViewModel viewModel = new ViewModelProvider(ui).get(MediaSaveViewModel.class);
        assertEquals(null, viewModel.getLiveData().getValue());
        assertEquals(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), awaitPhoto());
        assertEquals(View.GONE, view(R.id.frontFlash).getVisibility());
    }

    /** The Camera object the screen's Camera1Device has open. */
    private Camera liveCamera() throws ReflectiveOperationException {
        Field device = CameraUiFragment.class.getDeclaredField("camera");
        device.setAccessible(true);
        Field open = Camera1Device.class.getDeclaredField("camera");
        open.setAccessible(true);
        return (Camera) open.get(device.get(ui));
    }

    /** Opens the settings screen from the quick-settings grid, the camera screen paused behind it. */
    private CameraSettingFragment openSettings() throws InterruptedException {
        tapItem(openMore(), "Settings");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraSettingActivity.class.getName(), intent.getComponent().getClassName());
        screen.pause();
        CameraSettingActivity settings = Robolectric.buildActivity(CameraSettingActivity.class, intent).setup().get();
        return (CameraSettingFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settingsContainer);
    }

    /** The shutter sound turned on in the settings opened from the screen is on in the camera when the screen is back. */
    @Test
    public void shutterSoundSetInTheSettingsReachesTheCamera() throws Exception {
        assertFalse(shadowOf(liveCamera()).isShutterSoundEnabled());
        SwitchPreference sound = openSettings().findPreference("pref_picture_sound");
        sound.performClick();
        screen.resume();
        assertTrue(shadowOf(liveCamera()).isShutterSoundEnabled());
    }

    /** A picture size picked in the settings opened from the screen is the camera's when the screen is back. */
    @Test
    public void pictureSizePickedInTheSettingsIsTheCameras() throws Exception {
        backParameters.set("picture-size-values", "4000x3000,3200x2400,1920x1080");
        screen.pause().resume();
        ListPreference sizes = openSettings().findPreference("picture_size_back");
        assertTrue(sizes.callChangeListener("3200x2400"));
        sizes.setValue("3200x2400");
        screen.resume();
        assertEquals(3200, backParameters.getPictureSize().width);
        assertEquals(2400, backParameters.getPictureSize().height);
    }

    /** A flash tap before the top bar's popup layout has come from its background inflation does nothing; then the popup works. */
    @Test
    public void flashTapRightAfterOpeningDoesNotCrash() throws Exception {
        screen.pause().stop().destroy();
        CountDownLatch inflated = new CountDownLatch(1);
        // Holds the background inflation thread while the screen opens.
        new AsyncLayoutInflater(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    try {
                        inflated.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
                return super.getResources();
            }
        }).inflate(R.layout.item_extra_option, null, (view, id, parent) -> { });
        try {
            Robolectric.buildActivity(LaunchActivity.class).setup();
            idleFor(500);
            screen = Robolectric.buildActivity(CameraActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            idleFor(0);
            ui = (CameraUiFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            view(R.id.top_menu_flash_popup).performClick();
        } finally {
            inflated.countDown();
        }
        choose(R.id.top_menu_flash_popup, 2);
        assertEquals("on", prefs.getString("pref_camera_flash_mode_key", null));
    }

    /** With location on, the screen follows the fix and the next photo carries it. */
    @Test
    public void photoCarriesTheFixWhileLocationIsOn() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        prefs.putBoolean("pref_camera_location_key", true);
        screen.pause().resume();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        idleFor(0);

        expectPhoto();
        View shutter = view(R.id.photoShutter);
        tap(shutter, shutter.getWidth() / 2f, shutter.getHeight() / 2f);
        awaitPhoto();
        ContentValues values = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(48.85, values.getAsDouble(MediaStore.Images.ImageColumns.LATITUDE), 1e-6);
    }

    /** A camera whose shots are a real grey JPEG, so that a mark burnt into one can be seen. */
    @Implements(Camera.class)
    public static class ShadowJpegCamera extends ShadowCamera {
        @RealObject
        private Camera realCamera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap grey = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            grey.eraseColor(Color.GRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            grey.compress(Bitmap.CompressFormat.JPEG, 100, out);
            jpeg.onPictureTaken(out.toByteArray(), realCamera);
        }
    }

    /** Taps the mode tab labelled so until the screen is in that mode (the narrow test screen centres one tab per tap). */
    private void selectTab(String label, CameraMode mode) throws InterruptedException {
        ViewGroup tabs = view(R.id.modeTabs);
        waitFor(() -> findText(tabs, label) != null);
        View tab = findText(tabs, label);
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        for (int click = 0; click < 6 && ui.getCameraMode() != mode; click++) {
            tab.performClick();
            for (int i = 0; i < 100 && ui.getCameraMode() != mode; i++) {
                tabs.computeScroll();
                idleFor(20);
                Thread.sleep(10);
            }
        }
        assertEquals(mode, ui.getCameraMode());
    }

    /** 15x and one minute picked in the time-lapse rows: the recording stops by itself and plays a fifteenth of the minute. */
    @Test
    public void timeLapseRowsSetTheRecording() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/1"), new ByteArrayOutputStream());
        selectTab("Video", CameraMode.VIDEO);
        RecyclerView videoModes = view(R.id.extra_time_lapse_first);
        waitFor(() -> videoModes.getChildCount() == 3);
        videoModes.getChildAt(1).performClick();
        assertEquals(CameraMode.TIME_LAPSE, ui.getCameraMode());
        assertEquals(View.VISIBLE, view(R.id.timeLapse).getVisibility());
        RecyclerView rates = view(R.id.extra_time_lapse_third);
        RecyclerView durations = view(R.id.extra_time_lapse_second);
        waitFor(() -> rates.findViewHolderForAdapterPosition(2) != null && durations.findViewHolderForAdapterPosition(1) != null);
        rates.findViewHolderForAdapterPosition(2).itemView.performClick();
        durations.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("15", prefs.getString("time_lapse_video_rate", null));
        assertEquals("1", prefs.getString("time_lapse_video_duration", null));

        View shutter = view(R.id.videoShutter);
        waitFor(() -> shutter.getWidth() > 0);
        tap(shutter, shutter.getWidth() / 2f, shutter.getHeight() / 2f);
        idleFor(61000);
        MediaSaveViewModel viewModel = new ViewModelProvider(ui).get(MediaSaveViewModel.class);
        waitFor(() -> viewModel.getLiveData().getValue() != null);
        ContentValues values = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(4, values.getAsLong(MediaStore.Video.VideoColumns.DURATION) / 1000);
    }

    /** In time-lapse the duration tab, then the slider tab, show the duration slider with its labels drawn on the screen. */
    @Test
    public void timeLapseSliderDrawsItsDurationLabels() throws InterruptedException {
        selectTab("Video", CameraMode.VIDEO);
        RecyclerView videoModes = view(R.id.extra_time_lapse_first);
        waitFor(() -> videoModes.getChildCount() == 3);
        videoModes.getChildAt(1).performClick();
        view(R.id.time_lapse_duration_tab).performClick();
        view(R.id.time_lapse_slider_tab).performClick();
        View slider = view(R.id.time_lapse_slider);
        waitFor(() -> slider.getVisibility() == View.VISIBLE && slider.getWidth() > 0);

        List<String> texts = new ArrayList<>();
        ui.requireView().draw(new Canvas() {
            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                texts.add(text.subSequence(start, end).toString());
            }
        });
        assertTrue(texts.toString(), texts.contains("\u221e") && texts.contains("1m"));
    }

    /** The watermark tab shows the marks; a mark picked there is burnt into the photo taken. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = ShadowJpegCamera.class)
    public void watermarkModeBurnsTheMarkIntoThePhoto() throws InterruptedException {
        // VIDEO is centred first, then WATERMARK.
        selectTab("Watermark", CameraMode.WATERMARK);
        assertEquals(View.VISIBLE, view(R.id.watermarkEditor).getVisibility());
        RecyclerView marks = view(R.id.watermark_list);
        waitFor(() -> marks.getChildCount() > 0);
        marks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.watermark_image).performClick();
        idleFor(100);

        ByteArrayOutputStream saved = expectPhoto();
        View shutter = view(R.id.photoShutter);
        tap(shutter, shutter.getWidth() / 2f, shutter.getHeight() / 2f);
        awaitPhoto();
        Bitmap photo = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        int marked = 0;
        for (int y = 0; y < photo.getHeight(); y += 2)
            for (int x = 0; x < photo.getWidth(); x += 2)
                if (Math.abs(Color.red(photo.getPixel(x, y)) - Color.red(Color.GRAY)) > 24) marked++;
        assertTrue("mark pixels: " + marked, marked > 20);
    }

    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

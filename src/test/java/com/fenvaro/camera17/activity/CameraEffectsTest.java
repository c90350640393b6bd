package com.fenvaro.camera17.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.camera17.R;
import com.fenvaro.camera17.data.CameraMode;
import com.fenvaro.camera17.effect.process.CameraPreview;
import com.fenvaro.mediacv.view.DocumentCorrectActivity;
import com.fenvaro.lib.cameracompat.MediaSaveViewModel;
import com.fenvaro.lib.cameracompat.MediaStoreUtils;
import com.fenvaro.media.matrix.proc.GpuImageProcNativeBridge;
import com.fenvaro.media.matrix.proc.algorithms.AlgorithmType;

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
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.effect.FilterTables;
import app.resources2.StringIds;

/** Filters, portrait and dehaze on the camera screen opened by the launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraEffectsTest.ShadowPhotoCamera.class)
public class CameraEffectsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CameraUiFragment ui;
    private ActivityController<CameraActivity> screen;
    private int shots;
    /** The next shots are of a sheet on a table. */
    private static boolean document;

    /** A camera whose shots are a red subject on a background of blue and green stripes. */
    @Implements(Camera.class)
    public static class ShadowPhotoCamera extends ShadowCamera {
        @RealObject
        private Camera realCamera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(jpeg(document ? photoOfSheet() : shot()), realCamera);
        }
    }

    static Bitmap shot() {
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int x = 0; x < 160; x += 8) {
            paint.setColor(x % 16 == 0 ? Color.rgb(20, 40, 200) : Color.rgb(20, 200, 40));
            canvas.drawRect(x, 0, x + 8, 120, paint);
        }
        paint.setColor(Color.rgb(220, 30, 30));
        canvas.drawRect(50, 30, 110, 90, paint);
        return bitmap;
    }

    static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    @Before
    public void openCameraScreen() throws InterruptedException {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        Robolectric.buildActivity(LaunchActivity.class).setup();
        idleFor(500);
        Intent next = shadowOf(app).getNextStartedActivity();
        screen = Robolectric.buildActivity(CameraActivity.class, next).setup();
        idleFor(0);
        ui = (CameraUiFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        waitFor(() -> view(R.id.photoShutter) != null && view(R.id.photoShutter).getWidth() > 0);
    }

    @After
    public void closeCameraScreen() {
        screen.pause().stop().destroy();
        document = false;
    }

    private <T extends View> T view(int id) {
        return ui.requireView().findViewById(id);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idleFor(20);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Taps the shutter and returns the photo saved into the media store. */
    private Bitmap shoot() throws InterruptedException {
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + ++shots), saved);
        tapShutter();
        waitFor(() -> saved.size() > 0 && shadowOf(app.getContentResolver()).getUpdateStatements().size() >= shots);
        return BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
    }

    /** Taps the shutter; the shot is handed on, so nothing is saved here. */
    private void tapShutter() {
        tap(view(R.id.photoShutter));
    }

    private static void tap(View shutter) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, shutter.getWidth() / 2f, shutter.getHeight() / 2f, 0);
            shutter.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private void selectPhotoMode(int position) throws InterruptedException {
        RecyclerView photoModes = view(R.id.mode_list_select);
        waitFor(() -> photoModes.getChildCount() == 4);
        photoModes.findViewHolderForAdapterPosition(position).itemView.performClick();
        idleFor(0);
    }

    /** The legacy filter ids the preview's effect pipeline runs on its frames. */
    private List<Object> previewFilters() {
        CameraPreview preview = view(R.id.cameraSurface);
        List<Object> ids = new ArrayList<>();
        for (GpuImageProcNativeBridge.AlgorithmState algorithm : GpuImageProcNativeBridge.INSTANCE
                .procAlgorithms(preview.getCameraEffectProcess().getElapsedTime())) {
            if (algorithm.getKey() == AlgorithmType.LEGACY_CAMERA.getKey()) ids.add(algorithm.getParams().get("type_id"));
        }
        return ids;
    }

    private static View holder(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the top bar's filter panel at the first legacy group, after the 11 filter-table groups:
     * it holds invert (2) and black and white (5).
     */
    private RecyclerView openLegacyFilters() throws InterruptedException {
        view(R.id.top_menu_filter).performClick();
        idleFor(0);
        RecyclerView categories = view(StringIds.categoryList);
        waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 14);
        holder(categories, 11).performClick();
        idleFor(300);
        return view(StringIds.effectList);
    }

    /** Two filters chosen in the top bar's panel reach the preview and the photo; "original" undoes them; two table filters each mix their own table into the photo. */
    @Test
    public void filtersFromThePanelReachThePreviewAndThePhoto() throws InterruptedException {
        RecyclerView filters = openLegacyFilters();
        holder(filters, 2).performClick();
        assertEquals(List.of(0xff02L), previewFilters());
        int inverted = shoot().getPixel(80, 60);
        assertTrue(Integer.toHexString(inverted), Color.red(inverted) < 80 && Color.green(inverted) > 180);

        holder(filters, 5).performClick();
        assertEquals(List.of(0xff05L), previewFilters());
        int grey = shoot().getPixel(80, 60);
        assertTrue(Integer.toHexString(grey), Math.abs(Color.red(grey) - Color.green(grey)) < 12);

        view(StringIds.cancelButton).performClick();
        idleFor(300);
        holder(view(StringIds.categoryList), 0).performClick();
        assertEquals(List.of(), previewFilters());
        int red = shoot().getPixel(80, 60);
        assertTrue(Integer.toHexString(red), Color.red(red) - Color.green(red) > 150);

        // The first filter of two table groups: the photo is mixed (0.6) with the item's own table.
        for (int group : new int[]{4, 9}) {
            holder(view(StringIds.categoryList), group).performClick();
            idleFor(300);
            holder(view(StringIds.effectList), 1).performClick();
            int table = BitmapFactory.decodeResource(app.getResources(), FilterTables.intensities[group][0]).getPixel(0, 0);
            int shot = shoot().getPixel(80, 60);
            for (int shift : new int[]{16, 8, 0}) {
                assertEquals(Integer.toHexString(shot), 0.4 * (red >> shift & 0xff) + 0.6 * (table >> shift & 0xff), shot >> shift & 0xff, 20);
            }
            view(StringIds.cancelButton).performClick();
            idleFor(300);
        }
    }

    /** The portrait tab's photo is saved with the subject kept and the background blurred. */
    @Test
    public void portraitPhotoHasItsBackgroundBlurred() throws InterruptedException {
        // The package that holds the segmentation's model files.
        PackageInfo assets = new PackageInfo();
        assets.packageName = "hd.camera.free";
        assets.applicationInfo = new ApplicationInfo();
        assets.applicationInfo.packageName = assets.packageName;
        shadowOf(app.getPackageManager()).installPackage(assets);
        ViewGroup tabs = view(R.id.modeTabs);
        waitFor(() -> findText(tabs, "Portrait") != null);
        View tab = findText(tabs, "Portrait");
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        // The tabs centre the one clicked, which may take a click more on the narrow test screen.
        for (int click = 0; click < 3 && ui.getCameraMode() != CameraMode.PORTRAIT; click++) {
            tab.performClick();
            for (int i = 0; i < 100 && ui.getCameraMode() != CameraMode.PORTRAIT; i++) {
                tabs.computeScroll();
                idleFor(20);
                Thread.sleep(10);
            }
        }
        assertEquals(CameraMode.PORTRAIT, ui.getCameraMode());
        Thread.sleep(300);
        idleFor(0);

        Bitmap photo = shoot();
        Bitmap original = shot();
        int subject = photo.getPixel(80, 60);
        assertTrue(Integer.toHexString(subject), Color.red(subject) - Color.green(subject) > 150);
        // A blue stripe's middle takes in the green of the stripes beside it.
        int stripe = photo.getPixel(4, 60);
        assertTrue(Integer.toHexString(stripe), Color.green(stripe) - Color.green(original.getPixel(4, 60)) > 40);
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

    /** The video mode with the third legacy filter chosen and a media store entry to record into. */
    private void openFilteredVideoMode() throws InterruptedException {
        holder(openLegacyFilters(), 2).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/1"), new ByteArrayOutputStream());
        ui.setCameraMode(CameraMode.VIDEO);
        waitFor(() -> view(R.id.videoShutter).getWidth() > 0);
    }

    /** With a filter chosen, a video records from a surface that the preview's effect pipeline draws into. */
    @Test
    public void videoWithAFilterRecordsThroughTheEffectPipeline() throws InterruptedException {
        openFilteredVideoMode();
        int outputs = GpuImageProcNativeBridge.INSTANCE.renderSurfaces().size();

        tap(view(R.id.videoShutter));
        idleFor(0);
        assertTrue(view(R.id.videoShutter).isSelected() || view(R.id.videoShutter).isActivated());
        // The recorder's surface is one more output of the pipeline.
        assertEquals(outputs + 1, GpuImageProcNativeBridge.INSTANCE.renderSurfaces().size());
        tap(view(R.id.videoShutter));
        MediaSaveViewModel viewModel = new ViewModelProvider(ui).get(MediaSaveViewModel.class);
        waitFor(() -> viewModel.getLiveData().getValue() != null);
        assertEquals(Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/1"), viewModel.getLiveData().getValue());
        // Once the recording ends, the pipeline no longer draws into the recorder's surface.
        assertEquals(outputs, GpuImageProcNativeBridge.INSTANCE.renderSurfaces().size());
    }

    /** A filtered video paused for 10 s and then resumed is saved with the recorded time only. */
    @Test
    public void pausedVideoIsSavedWithoutThePausedTime() throws InterruptedException {
        openFilteredVideoMode();
        tap(view(R.id.videoShutter));
        idleFor(2000);
        view(R.id.videoPauseResume).performClick();
        assertEquals(View.VISIBLE, view(R.id.videoPauseResume).getVisibility());
        idleFor(10000);
        view(R.id.videoPauseResume).performClick();
        idleFor(1000);
        tap(view(R.id.videoShutter));
        MediaSaveViewModel viewModel = new ViewModelProvider(ui).get(MediaSaveViewModel.class);
        waitFor(() -> viewModel.getLiveData().getValue() != null);
        long duration = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsLong("duration");
        assertTrue("duration " + duration, duration >= 3000 && duration < 5000);
    }

    /** A shot in the dehaze sub-mode is saved with its haze removed, so it differs from the shot. */
    @Test
    public void dehazeSubModeSavesTheClearedPhoto() throws InterruptedException {
        selectPhotoMode(3);
        Bitmap photo = shoot();
        Bitmap original = shot();
        int changed = 0;
        for (int y = 0; y < 120; y += 4)
            for (int x = 0; x < 160; x += 4)
                if (Math.abs(Color.green(photo.getPixel(x, y)) - Color.green(original.getPixel(x, y))) > 24) changed++;
        assertTrue("changed pixels: " + changed, changed > 100);
    }

    /** A sheet lying askew on a dark table, as the camera's sensor sees it (turned 90 degrees). */
    static Bitmap photoOfSheet() {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 40, 40));
        Path sheet = new Path();
        sheet.moveTo(60, 40);
        sheet.lineTo(240, 50);
        sheet.lineTo(250, 160);
        sheet.lineTo(50, 150);
        sheet.close();
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawPath(sheet, paint);
        return bitmap;
    }

    /**
     * A document photo opens the correction screen, which finds the sheet; Save writes it cut
     * out and straightened into the camera's folder.
     */
    @Test
    public void documentPhotoIsCorrectedAndSaved() throws Exception {
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        File folder = new File(MediaStoreUtils.defaultSavePath);
        document = true;
        selectPhotoMode(2);
        tapShutter();
        idleFor(0);

        Intent correct = shadowOf(app).getNextStartedActivity();
        assertEquals(DocumentCorrectActivity.class.getName(), correct.getComponent().getClassName());
        DocumentCorrectActivity activity = Robolectric.buildActivity(DocumentCorrectActivity.class, correct).setup().get();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ImageCorrectFragment") != null);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("ImageCorrectFragment");
        // Detection runs in the background; give it time before saving.
        Thread.sleep(500);
        idleFor(0);
        fragment.requireView().findViewById(com.fenvaro.media.cv.R.id.btn_save).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        File[] saved = folder.listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertEquals(app.getString(com.fenvaro.media.cv.R.string.save_success_tips, saved[0].getPath()),
                ShadowToast.getTextOfLatestToast());
        Bitmap result = BitmapFactory.decodeFile(saved[0].getPath());
        // Upright, the sheet's edges are about 110 and 200 pixels.
        assertTrue("width " + result.getWidth(), Math.abs(result.getWidth() - 110) <= 6);
        assertTrue("height " + result.getHeight(), Math.abs(result.getHeight() - 200) <= 6);
        int w = result.getWidth(), h = result.getHeight();
        for (int[] p : new int[][]{{w / 2, h / 2}, {6, 6}, {w - 7, 6}, {w - 7, h - 7}, {6, h - 7}}) {
            assertTrue("pixel " + p[0] + "," + p[1], Color.red(result.getPixel(p[0], p[1])) > 200);
        }
        idleFor(0);
        assertTrue(activity.isFinishing());
    }
}

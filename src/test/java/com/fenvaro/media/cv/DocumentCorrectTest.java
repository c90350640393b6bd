package com.fenvaro.media.cv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import callback.ImageCorrectCallback;
import com.fenvaro.media.cv.ui.fragment.ImageCorrectFragment;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * E2: a photo of a sheet lying askew on a dark table is opened in the correction screen, the sheet
 * is found, and Save writes the sheet cut out and straightened.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class DocumentCorrectTest {

    private static Bitmap photoOfSheet() {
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

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void savesTheDetectedSheetStraightened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        File folder = new File(app.getFilesDir(), "scans");
        AtomicBoolean closed = new AtomicBoolean();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ImageCorrectFragment fragment = ImageCorrectFragment.FACTORY.newInstance(0, photoOfSheet(),
                folder.getPath(), Bitmap.CompressFormat.PNG, new ImageCorrectCallback() {
                    @Override
                    public void onFragmentDestroyed(Fragment f) {
                        closed.set(true);
                    }
                }, false, null);
        fragment.show(activity.getSupportFragmentManager(), "correct");
        shadowOf(Looper.getMainLooper()).idle();
        // Detection runs in the background; give it time before saving.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        View save = fragment.requireView().findViewById(com.fenvaro.media.cv.R.id.btn_save);
        save.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        File[] saved = folder.listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        assertEquals(app.getString(com.fenvaro.media.cv.R.string.save_success_tips, saved[0].getPath()),
                ShadowToast.getTextOfLatestToast());
        Bitmap result;
        try (java.io.InputStream in = new java.io.FileInputStream(saved[0])) {
            result = BitmapFactory.decodeStream(in);
        }
        // The sheet's longer edges are about 200 and 110 pixels.
        assertTrue("width " + result.getWidth(), Math.abs(result.getWidth() - 200) <= 6);
        assertTrue("height " + result.getHeight(), Math.abs(result.getHeight() - 110) <= 6);
        // Only the sheet is left: the middle and the parts near each corner are white.
        int w = result.getWidth(), h = result.getHeight();
        for (int[] p : new int[][]{{w / 2, h / 2}, {6, 6}, {w - 7, 6}, {w - 7, h - 7}, {6, h - 7}}) {
            assertTrue("pixel " + p[0] + "," + p[1], Color.red(result.getPixel(p[0], p[1])) > 200);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed.get());
    }
}

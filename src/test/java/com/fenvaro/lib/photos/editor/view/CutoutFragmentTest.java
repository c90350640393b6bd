package com.fenvaro.lib.photos.editor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.fenvaro.cutout.model.CutoutParameter;
import com.fenvaro.lib.photos.editor.widget.EditorCutoutView;

import java.io.File;
import java.time.Duration;

import app.editor.EditorIdRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * C10: the editor's cutout panel opens on a photo; OK cuts the subject out of its plain
 * background and hands the cut-out bitmap and its PNG to the listener.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class CutoutFragmentTest {
    private Bitmap savedBitmap;
    private String savedPath;

    @Test
    public void okCutsTheSubjectOutOfThePhoto() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // a white photo with a red block at x 60-139, y 40-109
        Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(60, 40, 140, 110, red);

        CutoutFragment fragment = new CutoutFragment();
        fragment.setInitialBitmap(photo, false);
        fragment.setCutoutListener(new CutoutFragment.CutoutListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSaved(Bitmap bitmap, String path, CutoutParameter parameter) {
                savedBitmap = bitmap;
                savedPath = path;
            }

            @Override
            public void onSavedWithParameter(Bitmap bitmap, String path, CutoutParameter parameter) {
            }
        });
        fragment.show(activity.getSupportFragmentManager(), "CutoutFragment");
        EditorCutoutView cutoutView = null;
        long end = System.currentTimeMillis() + 20000;
        while ((cutoutView == null || !cutoutView.isReady()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            if (fragment.getView() != null) {
                cutoutView = fragment.requireView().findViewById(EditorIdRes.editor_cutout_view);
            }
        }
        assertTrue("photo shown", cutoutView != null && cutoutView.isReady());
        // the user looks at the photo a moment before tapping OK
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        fragment.requireView().findViewById(EditorIdRes.editor_cutout_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(savedBitmap);
        assertEquals(80, savedBitmap.getWidth());
        assertEquals(70, savedBitmap.getHeight());
        assertEquals(Color.RED, savedBitmap.getPixel(40, 35));
        assertTrue(new File(savedPath).isFile());
    }
}

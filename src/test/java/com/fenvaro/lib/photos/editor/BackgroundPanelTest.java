/*
 * Opens the photo editor under Robolectric with native graphics, so bitmaps hold real pixels, and
 * drives the free background panel through a gallery pick. png writes two-colour test images,
 * openEditor starts the editor on one, and waitFor idles the main looper until a condition holds.
 * The test clicks the panel's button and answers the gallery activity it started with a picked
 * file. It then draws the editor's free background layer until the picked photo shows and checks
 * that its middle is blurred.
 */
package com.fenvaro.lib.photos.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.fenvaro.camera17.R;
import com.fenvaro.lib.photos.editor.view.FreeBackgroundFragment;
import com.fenvaro.photos.gallery.simple.ui.select.CGallerySelectActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The free background panel takes a photo from the gallery. The category panel's backgrounds
 * are tested from the strip in PhotoEditorTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundPanelTest {

    /**
     * Writes a 40x30 PNG: drawColor fills all of it with left, then columns 20 to 39 are set to
     * right, so the halves meet between x 19 and x 20. PNG is lossless, so the colours read back
     * exactly.
     */
    static File png(String name, int left, int right) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(left);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                bitmap.setPixel(x, y, right);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 seconds; the last idle and the assertion make a
        // timeout fail the test instead of returning quietly.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    static PhotoEditorActivity openEditor(File photo) throws Exception {
        // The editor gets its photo as a file URI in the KEY_IMAGE extra; setup() takes the
        // activity through create, start and resume before the wait for isReady.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra(EditorStyles.KEY_IMAGE, Uri.fromFile(photo));
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        waitFor(editor::isReady);
        return editor;
    }

    @Test
    public void freePanelTakesAPhotoFromTheGalleryAndShowsItsBlurRow() throws Exception {
        PhotoEditorActivity editor = openEditor(png("own.png", Color.RED, Color.BLUE));
        FreeBackgroundFragment panel = new FreeBackgroundFragment();
        editor.openBackgroundPanel(panel);
        View view = panel.requireView();
        // Hidden until a photo has been chosen; the test expects it visible at the end.
        assertEquals(View.GONE, view.findViewById(R.id.customColorLayout).getVisibility());

        view.findViewById(R.id.clearButton).performClick();
        // Clicking clear starts the gallery picker for a result, and its intent is answered below
        // as the picker's reply.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CGallerySelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png("picked.png", Color.GREEN, Color.BLUE).getPath());
        // The reply carries the chosen paths under key-select-paths as a string list: here one
        // photo, green on the left half and blue on the right.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("key-select-paths", paths));

        Bitmap page = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        waitFor(() -> {
            // The page is cleared on each try so only this draw counts. Pixel (2, 15) lies in the
            // green half, so the check passes only once the picked photo is drawn, not the red and
            // blue one opened first.
            page.eraseColor(0);
            editor.getFreeBackgroundLayer().draw(new Canvas(page));
            return Color.green(page.getPixel(2, 15)) > 200;
        });
        // Blurred by the panel's radius: green and blue meet in the middle.
        int middle = page.getPixel(20, 15);
        // Unblurred, column 20 would be pure blue with green 0, so both channels above 40 show
        // mixing; the failure message gives the pixel in hex.
        assertTrue(Integer.toHexString(middle), Color.green(middle) > 40 && Color.blue(middle) > 40);
        assertEquals(View.VISIBLE, view.findViewById(R.id.customColorLayout).getVisibility());
    }
}


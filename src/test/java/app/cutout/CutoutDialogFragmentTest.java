/*
 * Opens CutoutDialogFragment on a generated photo and polls until CutoutView2 reports ready. One
 * test confirms at once, and the other erases a vertical stroke and steps undo and redo before
 * confirming. The listener stores the bitmap and path from onImageResult, and the checks expect
 * the red block cropped from its white surround, a readable PNG on disk and a dismissed dialog.
 */
package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fenvaro.cutout.model.CutoutParameter;
import com.fenvaro.cutout.view.CutoutView2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import res.Ids;

/**
 * The custom-sticker screen opens the cutout dialog on a picked photo; the user cuts the
 * subject out and confirms; the saved PNG comes back to the opener.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The manifest's application class is not in the build yet.
@Config(application = android.app.Application.class)
public class CutoutDialogFragmentTest {
    /**
     * Set only by onImageResult; both stay null until a confirm delivers a result.
     */
    private String savedPath;
    private Bitmap savedBitmap;
    /**
     * Shared between open and tap, which look up their views through it.
     */
    private CutoutDialogFragment dialog;

    /** A white photo with a red block at x 60-139, y 40-109. */
    private String photo(FragmentActivity activity) throws Exception {
        // drawRect excludes its right and bottom edges, so the red block is 80 x 70, the ratio
        // assertIsTheRedBlock expects.
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        canvas.drawRect(60, 40, 140, 110, red);
        // Written to the activity's cache dir, so each call overwrites the same file.
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Opens the dialog the way StickerCustomShowFragment does and waits for the photo. */
    private CutoutView2 open(FragmentActivity activity) throws Exception {
        String path = photo(activity);
        dialog = new CutoutDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("SaveType", 3);
        bundle.putString("SaveName", "stickerCustom");
        // Arguments must be set before show adds the fragment.
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "CutoutDialogFragment");
        // show only schedules its transaction, so the path and listener are in place before the
        // main looper runs the fragment's creation.
        dialog.setImagePath(path);
        dialog.setListener(new CutoutDialogFragment.CutoutListener() {
            @Override
            public void onCutoutResult(Bitmap cutoutBitmap, Bitmap previewBitmap, CutoutParameter parameter) {
            }

            @Override
            public void onPreviewResult(Bitmap previewBitmap, String finalPath, CutoutParameter parameter) {
            }

            @Override
            public void onImageResult(Bitmap cutoutBitmap, String finalPath, CutoutParameter parameter) {
                savedBitmap = cutoutBitmap;
                savedPath = finalPath;
            }
        });
        // Idling runs the pending transaction, so requireView has a view to search.
        shadowOf(Looper.getMainLooper()).idle();
        CutoutView2 cutoutView = dialog.requireView().findViewById(Ids.cutout_view);
        // Polls for up to 20 s: each pass idles the main looper for posted results, then sleeps 20
        // ms to give background loading time. A timeout falls through to the assertion below.
        long end = SystemClock.uptimeMillis() + 20000;
        while (!cutoutView.isReady()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            if (SystemClock.uptimeMillis() > end) {
                break;
            }
        }
        assertTrue("photo loaded", cutoutView.isReady());
        return cutoutView;
    }

    /** The red block alone (80x70 in the photo, which may be loaded scaled), its white surround cut away. */
    private static void assertIsTheRedBlock(Bitmap cut) {
        // 80 / 70 is about 1.143; the 0.03 tolerance allows a scaled load. Red pixels 4 px in from
        // two opposite corners show no white border was kept.
        assertEquals(80 / 70f, cut.getWidth() / (float) cut.getHeight(), 0.03f);
        assertEquals(Color.RED, cut.getPixel(4, 4));
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() - 5, cut.getHeight() - 5));
    }

    private void tap(int id) {
        // Idling after the click lets posted work finish before the caller asserts.
        dialog.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmSavesTheSubjectAndHandsThePngBack() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        open(activity);

        tap(Ids.btn_confirm);

        assertNotNull(savedPath);
        assertTrue(new File(savedPath).isFile());
        assertIsTheRedBlock(savedBitmap);
        // The PNG is decoded again to check that what was written matches the handed-back bitmap
        // in width and has red at its centre.
        Bitmap saved = BitmapFactory.decodeStream(new java.io.FileInputStream(savedPath));
        assertEquals(savedBitmap.getWidth(), saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        // Confirming dismisses the dialog as well as saving.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void anEraseStrokeCutsTheSubjectAndGoesThroughUndoRedo() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CutoutView2 cutoutView = open(activity);
        View undo = dialog.requireView().findViewById(Ids.btn_undo);
        // No edits yet, so there is nothing to undo.
        assertFalse(undo.isEnabled());

        tap(Ids.btn_cut);
        // a stroke down the middle of the view erases part of the subject
        float x = cutoutView.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        cutoutView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 0, 0));
        cutoutView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, cutoutView.getHeight() / 2f, 0));
        cutoutView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, cutoutView.getHeight(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        // One stroke is enough to enable undo.
        assertTrue(undo.isEnabled());

        tap(Ids.btn_undo);
        // After one undo nothing is left to undo, and redo restores the single step.
        assertFalse(undo.isEnabled());
        tap(Ids.btn_redo);
        assertTrue(undo.isEnabled());
        tap(Ids.btn_confirm);
        // the stroke cut the block in two: its middle column is gone, its sides stay
        assertEquals(0, Color.alpha(savedBitmap.getPixel(savedBitmap.getWidth() / 2, savedBitmap.getHeight() / 2)));
        assertEquals(Color.RED, savedBitmap.getPixel(4, 4));
    }
}

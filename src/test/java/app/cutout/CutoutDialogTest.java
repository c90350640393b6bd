package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fenvaro.camera17.R;
import com.fenvaro.cutout.model.CutoutParameter;
import com.fenvaro.cutout.view.CutoutView2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * C10: the custom-sticker screen opens the cutout dialog on a picked photo (SaveType 3, SaveName
 * "stickerCustom"); the user marks part of it, previews and confirms, and gets the cut sticker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class CutoutDialogTest {

    private FragmentActivity activity;
    private CutoutDialogFragment dialog;
    private Bitmap cut;
    private String savedPath;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        dialog = new CutoutDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("SaveType", 3);
        bundle.putString("SaveName", "stickerCustom");
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "CutoutDialogFragment");
        dialog.setImagePath(file.getAbsolutePath());
        dialog.setListener(new CutoutDialogFragment.CutoutListener() {
            @Override
            public void onCutoutResult(Bitmap cutoutBitmap, Bitmap previewBitmap, CutoutParameter parameter) {
            }

            @Override
            public void onPreviewResult(Bitmap previewBitmap, String finalPath, CutoutParameter parameter) {
            }

            @Override
            public void onImageResult(Bitmap cutoutBitmap, String finalPath, CutoutParameter parameter) {
                cut = cutoutBitmap;
                savedPath = finalPath;
            }
        });
        CutoutView2 view = cutoutView();
        // the first load in a fresh sandbox is slow (classes linked on the loader thread)
        for (int i = 0; i < 1200 && (view == null || !view.isReady()); i++) {
            idle();
            Thread.sleep(50);
            view = cutoutView();
        }
        assertTrue("photo loaded", view != null && view.isReady());
    }

    private void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private CutoutView2 cutoutView() {
        View root = dialog.getView();
        return root == null ? null : root.findViewById(R.id.cutout_view);
    }

    private void click(int id) {
        dialog.getView().findViewById(id).performClick();
        idle();
    }

    /**
     * A stroke across the middle of the photo in restore mode: the photo is one colour, so the
     * automatic mask finds no subject and the stroke alone marks what is cut out.
     */
    private void markMiddle() {
        CutoutView2 view = cutoutView();
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() * 0.3f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, view.getWidth() * 0.5f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, view.getWidth() * 0.7f, y, 0));
        idle();
    }

    @Test
    public void markedPartIsCutAndSavedAsSticker() {
        click(R.id.btn_restore);
        markMiddle();
        click(R.id.btn_confirm);

        assertNotNull("sticker handed back", cut);
        assertTrue(new File(savedPath).exists());
        assertTrue(savedPath.contains("stickerCustom"));
        assertEquals(Color.TRANSPARENT, cut.getPixel(0, 0));
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        assertTrue("closed after saving", dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    @Test
    public void previewKeepsTheDialogOpenAndUndoEmptiesTheMark() {
        click(R.id.btn_restore);
        markMiddle();
        click(R.id.btn_preview);
        assertTrue(cutoutView().isCutoutPreview());
        assertTrue("still open after a preview", dialog.getDialog().isShowing());

        click(R.id.btn_undo);
        click(R.id.btn_confirm);
        assertEquals("nothing marked, nothing cut", null, cut);
        assertTrue(dialog.getDialog().isShowing());
    }
}

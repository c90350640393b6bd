package com.fenvaro.lib.photos.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.collage.layer.BackgroundLayer;
import app.editor2.BrushColorAdapter;
import com.fenvaro.camera17.R;
import com.fenvaro.lib.photos.editor.view.CategoryBackgroundFragment;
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
 * C3: the editor's background panels set a colour, a pattern, a photo from the gallery and the
 * own photo blurred as the background.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundPanelTest {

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
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    static PhotoEditorActivity openEditor(File photo) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra(EditorStyles.KEY_IMAGE, Uri.fromFile(photo));
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        waitFor(editor::isReady);
        return editor;
    }

    /** The background layer drawn over the picture's size. */
    private static Bitmap drawn(BackgroundLayer layer) {
        Bitmap page = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(page));
        return page;
    }

    private static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void categoryPanelSetsColourPatternBlurredOwnPhotoAndPickedPhoto() throws Exception {
        PhotoEditorActivity editor = openEditor(png("own.png", Color.RED, Color.BLUE));
        CategoryBackgroundFragment panel = new CategoryBackgroundFragment();
        editor.openBackgroundPanel(panel);
        View view = panel.requireView();
        BackgroundLayer layer = editor.getBackgroundLayer();

        // A palette colour.
        view.findViewById(R.id.colorToggle).performClick();
        RecyclerView colors = view.findViewById(R.id.colorList);
        tap(colors, 3);
        int colour = ((BrushColorAdapter) colors.getAdapter()).getSelectedColor(3);
        assertEquals(colour, drawn(layer).getPixel(20, 15));

        // The second pattern of the first category, tiled.
        RecyclerView categories = view.findViewById(R.id.thumbnailList);
        waitFor(() -> categories.getAdapter().getItemCount() == 2);
        tap(categories, 0);
        RecyclerView effects = view.findViewById(R.id.effectList);
        waitFor(() -> effects.getAdapter().getItemCount() == 2);
        tap(effects, 1);
        waitFor(() -> drawn(layer).getPixel(39, 29) == Color.rgb(250, 200, 60));

        // The own photo, blurred by the radius set: red and blue run into each other at the middle.
        ((SeekBar) view.findViewById(R.id.radiusSeekBar)).setProgress(8);
        view.findViewById(R.id.customImage).performClick();
        waitFor(() -> Color.red(drawn(layer).getPixel(2, 15)) > 200);
        int middle = drawn(layer).getPixel(20, 15);
        assertTrue(Integer.toHexString(middle), Color.red(middle) > 40 && Color.blue(middle) > 40);

        // A photo picked in the gallery.
        view.findViewById(R.id.pickImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CGallerySelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png("green.png", Color.GREEN, Color.GREEN).getPath());
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("key-select-paths", paths));
        waitFor(() -> drawn(layer).getPixel(20, 15) == Color.GREEN);

        view.findViewById(R.id.confirm).performClick();
        assertNull(editor.getSupportFragmentManager().findFragmentById(R.id.editor_fragment_container));
    }

    @Test
    public void freePanelTakesAPhotoFromTheGalleryAndShowsItsBlurRow() throws Exception {
        PhotoEditorActivity editor = openEditor(png("own.png", Color.RED, Color.BLUE));
        FreeBackgroundFragment panel = new FreeBackgroundFragment();
        editor.openBackgroundPanel(panel);
        View view = panel.requireView();
        assertEquals(View.GONE, view.findViewById(R.id.customColorLayout).getVisibility());

        view.findViewById(R.id.clearButton).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CGallerySelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png("picked.png", Color.GREEN, Color.BLUE).getPath());
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("key-select-paths", paths));

        Bitmap page = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        waitFor(() -> {
            page.eraseColor(0);
            editor.getFreeBackgroundLayer().draw(new Canvas(page));
            return Color.green(page.getPixel(2, 15)) > 200;
        });
        // Blurred by the panel's radius: green and blue meet in the middle.
        int middle = page.getPixel(20, 15);
        assertTrue(Integer.toHexString(middle), Color.green(middle) > 40 && Color.blue(middle) > 40);
        assertEquals(View.VISIBLE, view.findViewById(R.id.customColorLayout).getVisibility());
    }
}


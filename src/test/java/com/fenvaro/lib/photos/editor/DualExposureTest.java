package com.fenvaro.lib.photos.editor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.camera17.R;
import com.fenvaro.lib.photos.editor.view.DualExposureFragment;
import com.fenvaro.lib.photos.editor.widget.EditorLayersView;
import com.fenvaro.photoeditor.PhotoEditorImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import picker.ImagePicker;
import picker.StickerManager;

/**
 * C9: in the editor opened as the gallery's Edit opens it, the double exposure panel's second
 * photo is picked, the Screen thumbnail chosen and applied; the editor runs the step as a job of
 * its GPU runner and the picture shows both photos mixed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DualExposureTest {

    @After
    public void tearDown() {
        StickerManager.getPickerManager().setImagePicker(null);
    }

    private static File png(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    private static Bitmap picture(Activity editor) {
        return ((EditorLayersView) editor.findViewById(R.id.editor_image)).getFinalBitmap();
    }

    @Test
    public void screenBlendOfPickedPhotoMixesBothIntoThePicture() throws Exception {
        File red = png("red.png", Color.RED);
        File blue = png("blue.png", Color.BLUE);
        StickerManager.getPickerManager().setImagePicker(new ImagePicker() {
            public int getIconResId() {
                return -1;
            }

            public void start(Context context) {
            }

            public void openPicker(Activity activity, Fragment fragment, int requestCode, int count) {
                fragment.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), requestCode);
            }

            public void handlePickResult(Activity activity, Intent data, String groupName) {
            }

            public void launch(Activity activity, String itemType, int layoutType, int itemIndex) {
            }

            public void handleResult(Activity activity, int position, int requestCode, Intent data, String collageType, String styleName, String localPath) {
            }
        });
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new PhotoEditorImpl().onImageEdit(caller, Uri.fromFile(red), "image/jpeg", 0);
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        waitFor(editor::isReady);

        DualExposureFragment panel = new DualExposureFragment();
        panel.setSourceBitmap(picture(editor));
        editor.getSupportFragmentManager().beginTransaction().add(R.id.editor_fragment_container, panel).commitNow();
        RecyclerView thumbnails = panel.requireView().findViewById(R.id.recyclerView);
        waitFor(() -> thumbnails.getAdapter().getItemCount() == 7);

        panel.requireView().findViewById(R.id.pickButton).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(blue.getPath());
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("key-select-paths", paths));
        waitFor(() -> panel.requireView().findViewById(R.id.pickButton).getBackground() instanceof BitmapDrawable);

        // The second thumbnail is the Screen blend.
        thumbnails.measure(0, 0);
        thumbnails.layout(0, 0, 1000, 200);
        thumbnails.findViewHolderForAdapterPosition(1).itemView.performClick();
        panel.requireView().findViewById(R.id.applyButton).performClick();

        waitFor(() -> Color.blue(picture(editor).getPixel(20, 15)) > 150);
        int pixel = picture(editor).getPixel(20, 15);
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.blue(pixel) > 150);
    }
}

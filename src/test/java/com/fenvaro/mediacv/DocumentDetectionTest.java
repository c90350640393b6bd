package com.fenvaro.mediacv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvaro.camera17.dynamic.DynamicManager;
import com.fenvaro.camera17.view.DocumentsShapeView;
import com.fenvaro.media.cv.InputAdapter;
import com.fenvaro.media.cv.utils.Rotation;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import t3.MediacvModule;

/**
 * The document module, loaded as the camera loads it, hands out its input texture; a preview
 * frame showing a bright sheet on a dark background comes out as the sheet's outline on the
 * camera's DocumentsShapeView.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class DocumentDetectionTest {
    private static final int W = 160;
    private static final int H = 120;

    /** An RGBA preview frame: dark grey, with a white rectangle from (40, 30) to (119, 89). */
    private static byte[] frameWithSheet() {
        byte[] rgba = new byte[W * H * 4];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                int v = x >= 40 && x < 120 && y >= 30 && y < 90 ? 250 : 30;
                int o = (y * W + x) * 4;
                rgba[o] = (byte) v;
                rgba[o + 1] = (byte) v;
                rgba[o + 2] = (byte) v;
                rgba[o + 3] = (byte) 255;
            }
        }
        return rgba;
    }

    @Test
    public void sheetInThePreviewIsOutlined() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        MediacvModule module = (MediacvModule) Class.forName(DynamicManager.mediacvImplClass)
                .getDeclaredConstructor().newInstance();
        AtomicReference<SurfaceTexture> texture = new AtomicReference<>();
        module.initMediacvModel(activity, activity, texture::set);
        for (int i = 0; i < 250 && texture.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the camera gets a texture to render its preview into", texture.get());
        module.setDestinationSize(W, H);
        DocumentsShapeView shapes = new DocumentsShapeView(activity);
        shapes.layout(0, 0, 4 * W, 4 * H);
        module.bindDetectorView(shapes);

        // The preview's pixels come out of the GL copy of that texture, which needs a GPU; the
        // frame is handed on where the copy hands it on.
        Field adapterField = module.getClass().getDeclaredField("surfaceInputAdapter");
        adapterField.setAccessible(true);
        InputAdapter adapter = (InputAdapter) adapterField.get(module);
        adapter.getFrameListener().onFrame(frameWithSheet(), W, H, Rotation.ROTATION_0);

        Bitmap drawn = Bitmap.createBitmap(4 * W, 4 * H, Bitmap.Config.ARGB_8888);
        shapes.draw(new Canvas(drawn));
        // The outline runs along the sheet's edges (x 160..476, y 120..356 at 4x) and nowhere else.
        assertTrue(Color.alpha(drawn.getPixel(320, 120)) > 0);
        assertTrue(Color.alpha(drawn.getPixel(320, 356)) > 0);
        assertTrue(Color.alpha(drawn.getPixel(160, 240)) > 0);
        assertTrue(Color.alpha(drawn.getPixel(476, 240)) > 0);
        assertEquals(0, Color.alpha(drawn.getPixel(320, 240)));
        assertEquals(0, Color.alpha(drawn.getPixel(40, 40)));

        module.release();
        controller.pause().stop().destroy();
    }
}

/*
 * Draws a BackgroundLayer laid out over 40 x 20 into a larger 60 x 30 bitmap under native
 * Robolectric graphics. With a colour set, pixels inside the bounds are red and pixels outside
 * stay empty. In transparent mode, a white and grey tile fills the same area instead.
 */
package app.collage.layer;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundLayerTest {

    @Test
    public void drawsTheChosenColourOverTheLayerAndTheTileWhenTransparent() {
        Context context = RuntimeEnvironment.getApplication();
        BackgroundLayer layer = new BackgroundLayer(context, null);
        // The editor lays the layer out over a 40 x 20 page.
        layer.transform(true, 0, 0, 40, 20, new Matrix(), false);
        layer.setColor(Color.RED);

        // The bitmap is larger than the layer, so (50, 25) lies outside its bounds.
        Bitmap page = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(page));
        assertEquals(Color.RED, page.getPixel(10, 10));
        // (39, 19) is the last pixel inside a 40 x 20 layer, which checks that the fill reaches
        // the far corner.
        assertEquals(Color.RED, page.getPixel(39, 19));
        // Outside the layer bounds nothing is drawn.
        assertEquals(0, page.getPixel(50, 25));

        layer.setTransparentMode(true);
        // Clearing to transparent first means any pixel seen next comes from the second draw.
        page.eraseColor(0);
        layer.draw(new Canvas(page));
        // The grey and white checkerboard tile fills the layer instead of the colour.
        assertEquals(Color.WHITE, page.getPixel(2, 2));
        // White at x 2 and grey at x 10 on the same row show that a tile cell boundary lies
        // between them.
        assertEquals(0xFFCCCCCC, page.getPixel(10, 2));
        assertEquals(0, page.getPixel(50, 25));
    }
}

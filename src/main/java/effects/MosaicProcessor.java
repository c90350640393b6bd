/*
 * Pixelates the masked parts of a mutable bitmap in place; a null or immutable bitmap, or null or
 * empty masks, leave it untouched.
 */
package effects;

import android.graphics.Bitmap;

import java.util.List;

import editing.Effect;
import render.RenderView;

/** Mosaic: the areas painted by hand (the effect's masks) are turned into square tiles. */
public class MosaicProcessor {
    private static final int TILE = 12;

    public void process(Effect effect, Bitmap bitmap, RenderView view) {
        List masks = effect.getMasks();
        if (bitmap == null || !bitmap.isMutable() || masks == null || masks.isEmpty()) {
            return;
        }
        // E.g. 1000x600 shrinks to 83x50, then grows back unfiltered in blocks about 12 pixels
        // wide; max stops sides under 12 pixels from reaching zero.
        int w = Math.max(1, bitmap.getWidth() / TILE);
        int h = Math.max(1, bitmap.getHeight() / TILE);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, false);
        Bitmap tiles = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), false);
        HandSmoothProcessor.drawInside(masks, tiles, bitmap);
    }
}

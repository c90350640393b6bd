package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

import editing.EditSession;
import editing.Effect;
import render.RenderView;

/**
 * Hand smooth and hand blur: the areas painted by hand (the effect's masks) are softened, lightly
 * for smoothing, strongly for blur.
 */
public class HandSmoothProcessor {

    public void process(Effect effect, Bitmap bitmap, RenderView view) {
        List masks = effect.getMasks();
        if (bitmap == null || !bitmap.isMutable() || masks == null || masks.isEmpty()) {
            return;
        }
        int radius = effect.getType() == EditSession.EffectType.BLUR_HAND ? 8 : 3;
        int w = Math.max(1, bitmap.getWidth() / (radius + 1));
        int h = Math.max(1, bitmap.getHeight() / (radius + 1));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        Bitmap soft = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
        drawInside(masks, soft, bitmap);
    }

    /** Draws the layer over the bitmap inside each mask path. */
    static void drawInside(List masks, Bitmap layer, Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Object mask : masks) {
            canvas.save();
            canvas.clipPath((Path) mask);
            canvas.drawBitmap(layer, 0, 0, paint);
            canvas.restore();
        }
    }
}

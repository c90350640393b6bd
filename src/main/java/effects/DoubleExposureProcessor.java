package effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.RequestBuilder;
import com.fenvaro.lib.photos.editor.view.DualExposureFragment;

import editing.Effect;
import params.AdjustmentParams;

/**
 * Double exposure: draws the effect's second image over the bitmap, stretched to it, at the
 * effect's opacity in its blend mode (the double exposure panel's modes, by index).
 */
public class DoubleExposureProcessor {
    private final Context context;

    public DoubleExposureProcessor(Context context) {
        this.context = context;
    }

    /** Loads the second image through the builder, so it blocks: call it off the main thread. */
    public void process(Bitmap bitmap, Effect effect, RequestBuilder<Bitmap> builder) {
        AdjustmentParams params = effect.getAdjustments();
        if (bitmap == null || !bitmap.isMutable() || params == null || params.getImagePath() == null) {
            return;
        }
        Bitmap exposure;
        try {
            exposure = builder.load(params.getImagePath()).submit().get();
        } catch (Exception e) {
            return;
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(params.getAlpha());
        paint.setXfermode(DualExposureFragment.xfermodes[params.getBlendIndex()]);
        new Canvas(bitmap).drawBitmap(exposure, null, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
    }
}

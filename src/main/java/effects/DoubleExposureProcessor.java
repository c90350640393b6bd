package effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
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
        FutureTarget<Bitmap> target = builder.load(params.getImagePath()).submit();
        try {
            Bitmap exposure;
            try {
                exposure = target.get();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            } catch (Exception e) {
                Log.w("DoubleExposureProcessor", "Second image could not be loaded", e);
                return;
            }
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setAlpha(params.getAlpha());
            paint.setXfermode(DualExposureFragment.xfermodes[params.getBlendIndex()]);
            new Canvas(bitmap).drawBitmap(exposure, null, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
        } finally {
            Glide.with(context).clear(target);
        }
    }
}

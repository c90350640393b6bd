/*
 * Draws one bitmap stretched over the drawable's bounds with bitmap filtering. Alpha and color
 * filter are set on the paint it keeps, so they apply to every later draw.
 */
package drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** A Drawable that holds one bitmap, which can change, and draws it over its bounds. */
public class BitmapHolder extends Drawable {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap currentBitmap;

    public BitmapHolder(Bitmap bitmap) {
        currentBitmap = bitmap;
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        // A null bitmap draws nothing; a null source rect draws the whole bitmap.
        if (currentBitmap != null) canvas.drawBitmap(currentBitmap, null, getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always translucent, whatever the bitmap's pixels.
        return PixelFormat.TRANSLUCENT;
    }
}

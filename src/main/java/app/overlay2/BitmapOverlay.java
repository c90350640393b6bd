/*
 * Draws a single Bitmap as a transformable overlay on the layer passed to the constructor.
 * setBitmap, or setContent with a Bitmap, stores the image and computes padded bounds, then
 * refreshes the view when initTransform reports true. The inherited drawing path then calls
 * drawContent, which paints the bitmap through an identity Matrix that nothing in this class
 * changes.
 */
package app.overlay2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.content.Content;
import app.overlay.BaseOverlayLayer;
import app.transform.AbstractTransformView;

public class BitmapOverlay extends AbstractTransformView implements Content {
    private Matrix matrix;
    private Paint paint;
    private Bitmap bitmap;
    private RectF bounds;


    public BitmapOverlay(BaseOverlayLayer overlayLayer) {
        super(overlayLayer);

        matrix = new Matrix();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        setPendingId(1);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (this.bitmap != null) {
            // Bounds add 20 px on every side: a 100x50 bitmap gives (-20, -20, 120, 70). A null
            // bitmap keeps the old bounds, which stay null if no bitmap was ever set.
            this.bounds = new RectF(-20.0F, -20.0F, (float) this.bitmap.getWidth() + 20, (float) this.bitmap.getHeight() + 20);
            if (initTransform()) {
                refresh();
            }

        }
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, this.matrix, this.paint);
        }
    }

    @Override
    public void setContent(Object object) {
        // Any object that is not a Bitmap throws ClassCastException here.
        this.setBitmap((Bitmap) object);
    }

    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        return false;
    }

    public void onShowPress(MotionEvent event) {
    }

    @Override
    public RectF getBounds() {
        return this.bounds;
    }
}

package app.imageview;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Implemented by the host. BaseGestureView calls onEditorInvalid after each tap, scroll, scale or rotate
 * that reaches a layer.
 */
public interface ViewCallback {

    void requestLayout();
    void onEditorInvalid();
    Bitmap getFinalBitmap();
    void onLayoutChanged(RectF r1, RectF r2, boolean animate);
    void onSelectionChanged();
    void recycle();
}

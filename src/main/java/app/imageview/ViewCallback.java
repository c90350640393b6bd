package app.imageview;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Implemented by the host. BaseGestureView calls refresh after each tap, scroll, scale or rotate
 * that reaches a layer.
 */
public interface ViewCallback {

    void requestLayout();
    void refresh();
    Bitmap getFinalBitmap();
    void onBoundsChanged(RectF r1, RectF r2, boolean animate);
    void onSelectionChanged();
}

/*
 * Static defaults for optional Layer callbacks: each layer counts as interactive, drawing,
 * touch-up and scale-finish do nothing, and touch-down and scale-start report the event as not
 * handled.
 */
package app.imageview;

import android.graphics.Canvas;
import android.view.ScaleGestureDetector;
import gesture.GestureEvent;

/**
 * Default implementations of the optional {@linkplain Layer} callbacks.
 */
public abstract class LayerAdapter {

    public static boolean isInteractive(Layer layer) {
        return true;
    }

    public static void drawLayer(Layer layer, Canvas canvas) {

    }

    public static boolean onTouchDown(Layer layer, GestureEvent event) {
        return false;
    }

    public static void onTouchUp(Layer layer, GestureEvent event) {

    }

    public static boolean onScaleStart(Layer layer, ScaleGestureDetector detector) {
        return false;
    }

    public static void onScaleFinish(Layer layer, ScaleGestureDetector detector) {

    }

}

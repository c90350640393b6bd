package app.geometry;

import android.graphics.RectF;

/**
 * Starting rects of the layered editor: the unit rect until a layout sets the real one.
 */
public final class Rects {

    public static final RectF DEFAULT_RECT = new RectF(0, 0, 1, 1);

    private Rects() {
    }
}

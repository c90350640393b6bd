package collage;

import android.graphics.RectF;

/**
 * One element of a layout: its rect in fractions of the layer and its place in the layout.
 */
public class ElementData {
    private final RectF bounds;
    private int index;

    public ElementData(RectF bounds) {
        this.bounds = bounds;
    }

    public RectF getBounds() {
        return bounds;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

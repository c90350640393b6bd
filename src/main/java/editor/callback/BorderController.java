/*
 * Sets the outer, inner and fillet border widths as ints, and reports the current ShapeType.
 */
package editor.callback;

import collage.ShapeType;

public interface BorderController {
    void setOuterBorderWidth(int width);

    void setInnerBorderWidth(int width);

    ShapeType getShapeType();

    void setFilletBorderWidth(int width);
}

/*
 * Texture panel contract: a label with three int values, three colours, a float spacing per index,
 * a size with a tracking flag, and border drawables placed between start and end coordinates. It
 * also covers enable, visibility and apply, and reads the count and the selected position.
 */
package editor.callback;

import android.graphics.drawable.Drawable;

public interface TextureController {
    void reset();

    void clear();

    void setLabel(
            String label,
            int value0,
            int value1,
            int value2);

    void setColors(int color0, int color1, int color2);

    void setSpacing(int index, float value);

    /**
     * tracking accompanies size, like preview on MosaicController.setBrushSize.
     */
    void setSize(float size, boolean tracking);

    /**
     * The start and end coordinates come as separate ints, with the Drawable array passed
     * alongside.
     */
    void setBorders(
            int startX,
            int startY,
            int endX,
            int endY,
            Drawable[] array
    );

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);

    void apply();

    int getCount();

    int getSelected();
}

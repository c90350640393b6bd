package host;

import app.entity.StickerItem;
import model.BlendItem;
import params.AdjustmentParams;

/**
 * What the double exposure panel drives on the editor's picture: the blend shown over the base
 * layer, its opacity, and the brush that masks it.
 */
public interface EditorCallback {
    /** Opacity of the blended image, 0..255. */
    void setOpacity(int alpha);

    /** The blend mode (with its images) to show. */
    void setSelectedItem(BlendItem item);

    /** Brush stroke size in pixels. */
    void setSize(int size);

    void setBaseLayerVisible(boolean visible);

    /** Shows the picked image as a sticker over the picture. */
    void addSticker(StickerItem item);

    void setDualExposureMode(boolean enabled);

    void switchBrushMode(int mode);

    /** 1 paints the blend in, 2 erases it. */
    void setBrushMode(int mode);

    void clearBrush();

    /** Applies the blend with the given parameters to the picture. */
    void applyAdjustments(AdjustmentParams params);

    /** tab 0 is opacity, 1 the brush. */
    void setEditTab(int tab, int brushMode);
}

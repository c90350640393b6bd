/*
 * Crop controller: the start, change and end events each carry a CropRect, and setRect takes a
 * RectF with a fixed-ratio flag. It also resets, enables, takes a CropRatio and sets the crop
 * state.
 */
package editor.callback;

import android.graphics.RectF;

import model.CropRect;

import ratio.CropRatio;

public interface CropController {
    void onCropStart(CropRect cr);

    void onCropChange(CropRect cr);

    void onCropEnd(CropRect cr);

    void setRect(RectF crop, boolean fixedRatio);

    void reset();

    void setEnabled(boolean enabled);

    void onRatio(CropRatio ratio);

    void setCropState(boolean enabled);
}

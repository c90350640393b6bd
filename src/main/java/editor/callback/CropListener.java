/*
 * Crop listener: start and end each carry a CropRect, update takes the crop and bitmap RectFs with
 * lock and enable flags, and setEnabled toggles it.
 */
package editor.callback;

import android.graphics.RectF;

import model.CropRect;

public interface CropListener {
    void onCropStart(CropRect cropRect);

    void onCropEnd(CropRect cropRect);

    void update(RectF cropRect, RectF bitmapRect, CropRect ratio, boolean locked, boolean enabled);

    void setEnabled(boolean enabled);
}

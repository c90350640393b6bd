package app.photo;

import android.graphics.RectF;

/**
 * A view whose drawing can be clipped to a rectangle turned by an angle in degrees. A null rect
 * turns clipping off.
 */
public interface Clippable {

    void setClip(RectF rect, float rotation);
}

/*
 * Shape touch callbacks: raw MotionEvents, a ShapeElement with its selected flag, a release, and
 * an x, y point with a raw point list.
 */
package editor.callback;

import android.view.MotionEvent;

import elements.ShapeElement;

import java.util.List;

public interface ShapeTouchListener {
    void onTouch(MotionEvent event);

    void onItem(ShapeElement item, boolean isSelected);

    void onRelease();

    void onPoints(float x, float y, List points);
}

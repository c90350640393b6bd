/*
 * Declares what the editor needs from each layer it stacks: drawing of content and of controls,
 * gesture callbacks that report whether they consumed the event, layout against bounds, insets and
 * margins, and deselection.
 */
package app.overlay;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

public interface OverlayLayer {

    void dispatchTouch(MotionEvent e);

    void draw(Canvas canvas);

    void setVisibility(int visibility);

    int getVisibility();

    boolean isEnabled();

    boolean onDown(MotionEvent e);

    void onLongPress(MotionEvent e);

    boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    boolean onSingleTapUp(MotionEvent e);

    boolean onTouchEvent(MotionEvent e);

    void drawOverlays(Canvas canvas);

    boolean onLayout(RectF bounds, RectF insets, RectF margins);

    void deselect();
}

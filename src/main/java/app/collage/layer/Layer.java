/*
 * Base for layers whose size comes from the frame the editor hands them. adjustBounds, and
 * transform during a touch, copy a rectangle into bounds, and getWidth and getHeight report its
 * size for subclasses to lay out their content. draw only forwards to the subclass's drawContent,
 * while the overlay, visibility and rotation start go through LayerAdapter. The remaining gesture
 * callbacks take nothing and return false, so a subclass opts into a gesture by overriding it.
 */
package app.collage.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.imageview.BaseGestureView;
import app.imageview.LayerAdapter;
import gesture.GestureEvent;

/**
 * Base of the collage layers that the project file lists: a layer owned by the editor view that
 * draws its content into the layer bounds and writes itself to the saved JSON.
 */
public abstract class Layer extends AbstractLayer {
    /**
     * Empty until adjustBounds or a touch transform sets it, so width and height are 0 before the
     * first layout.
     */
    private final RectF bounds = new RectF();

    public Layer(Context context, BaseGestureView view) {
        super(context, view);
    }

    protected abstract void drawContent(Canvas canvas);

    @Override
    public void draw(Canvas canvas) {
        drawContent(canvas);
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        LayerAdapter.drawLayer(this, canvas);
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return LayerAdapter.isInteractive(this);
    }

    @Override
    public boolean adjustBounds(RectF frame, RectF srcRect, RectF dstRect, boolean restricted) {
        bounds.set(frame);
        // Returns false after copying the frame; srcRect, dstRect and restricted are not used
        // here.
        return false;
    }

    @Override
    public boolean transform(boolean touch, float left, float top, float right, float bottom, Matrix matrix, boolean save) {
        // Only a touch-driven transform moves the bounds; the matrix and the save flag are
        // ignored.
        if (touch) {
            bounds.set(left, top, right, bottom);
        }
        return false;
    }

    @Override
    public float getWidth() {
        return bounds.width();
    }

    @Override
    public float getHeight() {
        return bounds.height();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onRotationStart(GestureEvent event) {
        return LayerAdapter.onTouchDown(this, event);
    }

    @Override
    public boolean onRotate(GestureEvent event) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }
}

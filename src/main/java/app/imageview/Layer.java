package app.imageview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import gesture.GestureEvent;
import jobs.Job;
import util.Renderable;

/**
 * The interface of the Layer, kept in a {@linkplain LayerList}.
 * Optional callbacks have defaults in {@linkplain LayerAdapter}.
 */
public interface Layer extends Renderable,
        GestureDetector.OnGestureListener,
        ScaleGestureDetector.OnScaleGestureListener,
        GestureEvent.GestureListener {

    /**
     * Set the current state of the Layer.
     *
     * @param state the state value
     */
    void setLayerState(int state);

    /**
     * LayerList.selectLayer sets state 0 below the selected position, 8 at it and 4 above it.
     */
    boolean isSelected();

    boolean isVisible();

    boolean isLocked();

    /**
     * Return the current layer type.
     *
     * @return <b>int</b> The numeric value corresponding to the layer type
     */
    int getType();

    /**
     * LayerList places layers by getType. Type 1 is the background and type 2 the image, at most
     * one of each, and moveLayer refuses to move either.
     */
    int getLayerIndex();

    /**
     * The layer can be drawn on this canvas.
     *
     * @param canvas {@link Canvas}
     */
    void draw(Canvas canvas);

    /**
     * Draws the layer's overlay on this canvas.
     *
     * @param canvas {@link Canvas}
     */
    void drawOverlay(Canvas canvas);

    /**
     * Reset all properties of this layer to the initial value.
     */
    void reset();

    boolean consumeTouch(MotionEvent event);

    void onTouchMove(MotionEvent event);

    /**
     * Listen for touch events.
     *
     * @param event The {@link MotionEvent}.
     * @return True if the listener has consumed the event, false otherwise.
     */
    boolean onTouchEvent(MotionEvent event);

    /**
     * @return The job of this layer.
     */
    Job getTask();

    boolean transform(boolean bTouch, float dx, float dy, float scale, float rotation, Matrix matrix, boolean bSave);

    float getWidth();

    float getHeight();

    boolean adjustBounds(RectF frame, RectF src_rect, RectF dst_rect, boolean bRestricted);

    int getBlendMode();

    /**
     * LayerAdapter supplies static defaults for these callbacks that take the layer as an
     * argument.
     */
    @Override
    boolean onRotationStart(GestureEvent event);

    @Override
    void onRotationEnd(GestureEvent event);

    @Override
    boolean onScaleBegin(ScaleGestureDetector detector);

    @Override
    void onScaleEnd(ScaleGestureDetector detector);
}

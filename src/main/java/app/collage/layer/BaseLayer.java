/*
 * Holds the state shared by collage layers (context, host view, a bounds rectangle, and dirty and
 * locked flags) and passes visibility, rotation and scale start and end, and overlay drawing to
 * static LayerAdapter helpers. Width and height come from bounds, which adjustBounds and transform
 * overwrite while marking the layer dirty; reset only asks the host to refresh.
 */
package app.collage.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.ScaleGestureDetector;

import app.editor.BaseEditorView;
import app.geometry.Rects;
import gesture.GestureEvent;
import app.imageview.Layer;
import app.imageview.LayerAdapter;

/**
 * 基础layer
 */
public abstract class BaseLayer implements Layer {
    protected final Context context;
    protected final BaseEditorView host;
    /**
     * A copy of DEFAULT_RECT, so changing this layer's bounds leaves the shared constant
     * untouched.
     */
    private RectF bounds = new RectF(Rects.DEFAULT_RECT);
    /**
     * Set by adjustBounds and transform; nothing in this class clears it again.
     */
    private boolean dirty;
    private boolean locked = false;

    public BaseLayer(Context context, BaseEditorView host) {
        this.context = context;
        this.host = host;
        this.dirty = false;
    }

    @Override
    public final boolean isLocked() {
        return locked;
    }

    protected final void setLocked(boolean lock) {
        this.locked = lock;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public boolean adjustBounds(RectF newBounds, RectF dockBounds, RectF anchor, boolean keepAspect) {
        // Equal bounds are skipped so the dirty flag is not raised; the return value is false
        // either way.
        if (!bounds.equals(newBounds)) {
            bounds.set(newBounds);
            dirty = true;
        }
        return false;
    }

    @Override
    public void reset() {
        // With a null host this does nothing.
        if (host != null) host.notifyRefresh();
    }

    @Override
    public boolean transform(boolean z, float left, float top, float right, float bottom, Matrix matrix, boolean flip) {
        // When z is false the coordinates, matrix and flip are all ignored.
        if (z) {
            bounds.set(left, top, right, bottom);
            dirty = true;
        }
        return false;
    }

    @Override
    public float getHeight() {
        return bounds.height();
    }

    @Override
    public float getWidth() {
        return bounds.width();
    }

    public Context getContext() {
        return context;
    }

    public BaseEditorView getHost() {
        return host;
    }

    public boolean isDirty() {
        return dirty;
    }

    @Override
    public boolean isVisible() {
        return LayerAdapter.isInteractive(this);
    }

    @Override
    public boolean onRotationStart(GestureEvent event) {
        return LayerAdapter.onTouchDown(this, event);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return LayerAdapter.onScaleStart(this, detector);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        LayerAdapter.onScaleFinish(this, detector);
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        LayerAdapter.drawLayer(this, canvas);
    }

    @Override
    public void onRotationEnd(GestureEvent event) {
        LayerAdapter.onTouchUp(this, event);
    }




}

/*
 * Gives gesture layers a shared base. It keeps the owning view, the context, an integer layer
 * state and an enabled flag. Scale-begin, scale-end and rotation-end gestures go to the static
 * LayerAdapter helpers, with this layer as the target.
 */
package app.collage.layer;

import android.content.Context;
import android.view.ScaleGestureDetector;

import gesture.GestureEvent;
import app.imageview.BaseGestureView;
import imageview.GestureLayer;
import app.imageview.LayerAdapter;

public abstract class AbstractLayer implements GestureLayer {

    protected final BaseGestureView owner;
    private final Context context;
    private int state = 0;
    private boolean enabled = false;

    public AbstractLayer(Context context, BaseGestureView editView) {
        this.context = context;
        this.owner = editView;
    }

    /**
     * Redraws by asking the owning view to refresh. A layer built without an owner does nothing
     * here.
     */
    @Override
    public void reset() {
        if (owner != null) {
            owner.notifyRefresh();
        }
    }


    public final void setEnabled(boolean val) {
        enabled = val;
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public void setLayerState(int state) {
        this.state = state;
    }

    /**
     * Returns the value last given to setLayerState, or 0 until it is first called.
     */
    @Override
    public int getLayerIndex() {
        return state;
    }

    @Override
    public final int getType() {
        return 3;
    }

    /**
     * Returns the flag stored by setEnabled, which starts false.
     */
    @Override
    public final boolean isLocked() {
        return enabled;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        return LayerAdapter.onScaleStart(this, scaleGestureDetector);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        LayerAdapter.onScaleFinish(this, scaleGestureDetector);
    }

    @Override
    public void onRotationEnd(GestureEvent event) {
        LayerAdapter.onTouchUp(this, event);
    }
}

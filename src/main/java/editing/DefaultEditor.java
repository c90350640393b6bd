/*
 * Keeps overlay layers in a LayerManager, draws them, lays them out and routes touches to them,
 * asking the invalidation listener to redraw after adds, removes, layouts and touches. Touches go
 * through a GestureDetector whose callbacks forward to the selected layer, except while that layer
 * reports itself disabled: then it gets the raw events. The last layout rects are kept so a layer
 * added later is laid out the same way.
 */
package editing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import app.layers.LayerManager;
import app.overlay.OverlayLayer;
import callback.InvalidationListener;

/**
 * Editor over a LayerManager. The selected overlay gets the gestures; while it has disabled
 * itself (a handle drag), it gets the raw touch events until it enables itself again. A tap goes
 * to the selected overlay first, then to the others from the top down; the one that claims it
 * becomes the selection and the others are deselected.
 */
public class DefaultEditor implements Editor, GestureDetector.OnGestureListener {

    private final LayerManager layerManager = new LayerManager();
    private final GestureDetector gestureDetector;
    /**
     * The last rects given to updateLayout, copied in place; before the first call each is the
     * unit rect 0,0,1,1, which is what an earlier added layer gets.
     */
    private final RectF viewRect = new RectF(0, 0, 1, 1);
    private final RectF bounds = new RectF(0, 0, 1, 1);
    private final RectF contentRect = new RectF(0, 0, 1, 1);
    private InvalidationListener invalidationListener;
    /**
     * When false, onTouch declines every event so the caller handles it.
     */
    private boolean touchEnabled = true;

    public DefaultEditor(Context context) {
        gestureDetector = new GestureDetector(context, this);
    }

    @Override
    public void setInvalidationListener(InvalidationListener listener) {
        this.invalidationListener = listener;
    }

    @Override
    public void requestRedraw() {
        if (invalidationListener != null) {
            invalidationListener.onInvalidate();
        }
    }

    public void refresh() {
        requestRedraw();
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    @Override
    public LayerManager getLayerManager() {
        return layerManager;
    }

    @Override
    public List<OverlayLayer> getLayers() {
        List<OverlayLayer> list = new ArrayList<>();
        // Every entry is cast to OverlayLayer; the result is a fresh list, so callers may change
        // it without touching the manager.
        for (Object layer : layerManager) {
            list.add((OverlayLayer) layer);
        }
        return list;
    }

    /**
     * The new layer is laid out in the rects of the last updateLayout and becomes the selection.
     */
    @Override
    public void addLayer(OverlayLayer layer) {
        for (OverlayLayer other : getLayers()) {
            other.deselect();
        }
        layerManager.addLayer(layer);
        layer.onLayout(viewRect, bounds, contentRect);
        requestRedraw();
    }

    @Override
    public void removeLayer(OverlayLayer layer) {
        layerManager.removeLayer(layer);
        requestRedraw();
    }

    @Override
    public void draw(Canvas canvas) {
        List<OverlayLayer> layers = getLayers();
        // Two passes: every layer's body, then every layer's drawOverlays, so overlays stay above
        // all bodies.
        for (OverlayLayer layer : layers) {
            layer.draw(canvas);
        }
        for (OverlayLayer layer : layers) {
            layer.drawOverlays(canvas);
        }
    }

    @Override
    public void updateLayout(RectF viewRect, RectF bounds, RectF contentRect) {
        this.viewRect.set(viewRect);
        this.bounds.set(bounds);
        this.contentRect.set(contentRect);
        for (OverlayLayer layer : getLayers()) {
            layer.onLayout(viewRect, bounds, contentRect);
        }
        requestRedraw();
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // With no layers the event is declined and falls back to the caller.
        if (!touchEnabled || layerManager.size() == 0) {
            return false;
        }
        OverlayLayer selected = layerManager.getSelectedLayer();
        int action = event.getActionMasked();
        // A disabled selected layer is handling a drag of its own, so it gets the raw events and
        // the detector is bypassed.
        if (selected != null && !selected.isEnabled()) {
            selected.onTouchEvent(event);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // A copy turned into ACTION_CANCEL makes the detector drop whatever it began
                // earlier in this gesture, so no tap or long press fires from it; the copy is
                // recycled since obtain allocated it.
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                gestureDetector.onTouchEvent(cancel);
                cancel.recycle();
            }
        } else {
            gestureDetector.onTouchEvent(event);
        }
        // Read again because the detector's tap handling may have changed the selection.
        selected = layerManager.getSelectedLayer();
        if (selected != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // Only the layer selected after processing gets the up or cancel through
            // dispatchTouch.
            selected.dispatchTouch(event);
        }
        requestRedraw();
        // Every event is consumed once any layer exists, even if no layer acted on it.
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        OverlayLayer selected = layerManager.getSelectedLayer();
        if (selected != null) {
            selected.onDown(e);
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        List<OverlayLayer> layers = getLayers();
        OverlayLayer selected = layerManager.getSelectedLayer();
        OverlayLayer hit = null;
        // The selected layer is asked first so a tap inside it keeps it selected even where a
        // layer above overlaps that spot.
        if (selected != null && layers.contains(selected) && selected.onSingleTapUp(e)) {
            hit = selected;
        }
        // The rest are asked from the end of the list down, the last drawn first, stopping at the
        // first one that claims the tap.
        for (int i = layers.size() - 1; i >= 0 && hit == null; i--) {
            OverlayLayer layer = layers.get(i);
            if (layer != selected && layer.onSingleTapUp(e)) {
                hit = layer;
            }
        }
        // With no hit every layer is deselected, so a tap on empty space clears the selection.
        for (OverlayLayer layer : getLayers()) {
            if (layer != hit) {
                layer.deselect();
            }
        }
        if (hit != null) {
            int index = layerManager.indexOf(hit);
            if (index != -1) {
                layerManager.updateVisibility(index);
            }
        }
        requestRedraw();
        // The tap counts as handled only when some layer claimed it.
        return hit != null;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        OverlayLayer selected = layerManager.getSelectedLayer();
        // Scrolls go only to the selected layer; with none selected the scroll is not consumed.
        return selected != null && selected.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        OverlayLayer selected = layerManager.getSelectedLayer();
        if (selected != null) {
            selected.onLongPress(e);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}

/*
 * Keeps a list of transformable layers drawn in list order, with at most one selected layer that
 * gets the forwarded gestures. Adding a layer selects it and gives state 32 to the selected layer
 * of every overlay in the editor; a tap selects the topmost layer under the finger. The selected
 * layer is marked with View.GONE as its selection state, the others with 32. While this overlay's
 * own visibility is View.GONE it feeds scrolls to the selected layer, and layout rectangles are
 * copied in and passed on to every layer.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import editing.Editor;
import app.transform.AbstractTransformView;
import app.transform.Transformable;

public abstract class BaseOverlayLayer extends BaseLayer {

    /**
     * Each new overlay copies it into its own bounds, insets and margins, so those can later be
     * set in place without touching this one.
     */
    public static final RectF UNIT_RECT = new RectF(0, 0, 1, 1);

    /**
     * Whether the last scroll point fell inside the selected layer's mapped rectangle; it starts
     * true and keeps its last value when that rectangle is null.
     */
    private boolean touchInside;
    private boolean laidOut;
    private AbstractTransformView selectedLayer;

    protected List layers;
    protected RectF bounds;
    protected RectF insets;
    protected RectF margins;

    public BaseOverlayLayer(Context context, Editor view) {
        super(context, view);
        bounds = new RectF(UNIT_RECT);
        insets = new RectF(UNIT_RECT);
        margins = new RectF(UNIT_RECT);
        layers = new ArrayList<>();
        touchInside = true;
    }

    // Brings back hidden sibling layers and hides this one while its selected layer is active
    private void hideSiblings() {
        // Assumes selectedLayer is non-null; onTouchEvent, its only caller, checks that first.
        if (selectedLayer.getSelectionState() == View.GONE && container != null) {
            List<OverlayLayer> overlayLayers = container.getLayers();
            for(OverlayLayer layer : overlayLayers) {
                if (layer.getVisibility() == View.GONE) {
                    layer.setVisibility(View.VISIBLE);
                }
            }
            setVisibility(View.GONE);
        }
    }

    @Override
    public void dispatchTouch(final MotionEvent e) {
        // Only ends the selected layer's gesture; with nothing selected the event is dropped.
        if (selectedLayer != null) {
            selectedLayer.finishGesture(e);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Only View.INVISIBLE skips drawing; at View.GONE the layers and content are still drawn.
        if (getVisibility() != View.INVISIBLE) {
            final List<Transformable> layers = this.layers;
            for (final Transformable layer : layers) {
                layer.draw(canvas);
            }

            drawContent(canvas);
        }
    }

    protected abstract void drawContent(Canvas canvas);

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void addLayer(final AbstractTransformView layer) {
        layers.add(layer);

        // Every layer the container holds is cast to BaseOverlayLayer, so the container must be
        // set and hold only that kind; this overlay's own earlier selection also gets state 32
        // before the new layer takes over.
        final List<OverlayLayer> overlayLayers = container.getLayers();
        for(OverlayLayer overlayLayer : overlayLayers) {
            final AbstractTransformView selected = ((BaseOverlayLayer) overlayLayer).getSelectedLayer();
            if (selected != null) {
                selected.setSelectionState(32);
            }
        }
        layer.setSelectionState(View.GONE);
        selectedLayer = layer;
    }

    public void removeLayer(final AbstractTransformView o) {
        // The selection is cleared after any successful removal, even of a layer that was not
        // selected, and the overlay takes itself out of the editor once its list is empty.
        if (layers.remove(o)) {
            if (layers.isEmpty()) {
                container.removeLayer(this);
            }
            selectedLayer = null;
        }
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        if (selectedLayer != null) {
            return selectedLayer.onDown(e);
        }
        return false;
    }

    @Override
    public void onLongPress(final MotionEvent e) {
        if (selectedLayer != null) {
            selectedLayer.onLongPress(e);
        }
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        // Scrolls are consumed only while this overlay is View.GONE; any other visibility returns
        // false so another layer can take them.
        if (getVisibility() == View.GONE) {
            if (selectedLayer != null) {
                final RectF rect = selectedLayer.getMappedRect();
                if (rect != null) {
                    touchInside = rect.contains(e2.getX(), e2.getY());
                }

                // A scroll that has left the rectangle still reaches an active layer; a layer in
                // state 32 only makes this overlay visible again and gets no scroll.
                if (touchInside || selectedLayer.isActive()) {
                    if (selectedLayer.getSelectionState() == 32) {
                        setVisibility(View.VISIBLE);
                    } else {
                        selectedLayer.onScroll(e1, e2, distanceX, distanceY);
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        boolean onTop = false;

        final float eventX = e.getX();
        final float eventY = e.getY();

        if (selectedLayer != null) {
            onTop = selectedLayer.onSingleTapUp(e);
        }

        if (!onTop) {
            // The topmost layer containing the tap gets selected, all others are deselected
            AbstractTransformView layer;
            // Walks from the end of the list, the last drawn and so topmost layer, downwards: with
            // layers A, B, C and a tap that hits A and C, C gets View.GONE and becomes selected
            // while B and A get state 32.
            for (int i = layers.size() - 1; i >= 0; --i) {
                layer = (AbstractTransformView) layers.get(i);
                if (!onTop) {
                    boolean onTopNew = layer.containsPoint(eventX, eventY);
                    layer.setSelectionState(onTopNew ? View.GONE : 32);
                    if (onTopNew) {
                        onTop = true;
                        selectedLayer = layer;
                    }
                } else {
                    layer.setSelectionState(32);
                }
            }
        }
        return onTop;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent e) {
        // hideSiblings runs before the touch reaches the selected layer, and the result is true
        // whenever a layer is selected, whatever that layer did with the event.
        if (selectedLayer != null) {
            hideSiblings();
            selectedLayer.onTouchEvent(e);
        }
        return selectedLayer != null;
    }

    @Override
    public void drawOverlays(Canvas canvas) {
        final List<Transformable> layers = this.layers;
        for (final Transformable layer : layers) {
            layer.drawControls(canvas);
        }
    }

    @Override
    public boolean onLayout(RectF bounds, RectF insets, RectF margins) {
        // Insets are not compared, so a call that changes only the insets returns false and the
        // stored insets and the layers' rectangles stay as they were.
        if (laidOut && this.bounds.equals(bounds) && this.margins.equals(margins)) {
            return false;
        }

        Log.e("EditorView", "BaseOverlayLayer.java--onLayout: ");

        laidOut = true;
        this.bounds.set(bounds);
        this.insets.set(insets);
        this.margins.set(margins);

        final List<AbstractTransformView> layers = this.layers;
        for (final AbstractTransformView layer : layers) {
            layer.setBaseRects(bounds, insets, margins);
        }

        return true;
    }

    @Override
    public void deselect() {
        if (selectedLayer != null) {
            // The selectedLayer reference is kept. Only its selectionState and this overlay's
            // visibility change.
            setVisibility(View.VISIBLE);
            selectedLayer.setSelectionState(32);
        }
    }

    public Editor getContainer() {
        return container;
    }

    public AbstractTransformView getSelectedLayer() {
        return selectedLayer;
    }

}

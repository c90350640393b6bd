/*
 * Dispatches touch input to a stack of layers kept in a LayerList, where higher indexes are tested
 * first. handleTouch is the entry point: on a press it picks the active layer by hit-testing from
 * the top down. It then either hands each event straight to that layer or, when there is none or
 * that layer is locked, feeds rotation, scale and plain gesture detectors whose listeners forward
 * to the list's active layer. The scaling and rotating flags set by those listeners, and the
 * locked flag set by setLocked, steer later calls of handleTouch. After a layer reacts,
 * notifyRefresh asks the ViewCallback to redraw.
 */
package app.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import gesture.GestureEvent;
import gesture.ScaleDetector;
import render.Renderable;

public abstract class BaseGestureView implements LayerList.LayerListener, Renderable {

    protected final Context context;

    private ViewCallback callback;

    private final LayerList layers;
    /**
     * Cached copy of the list's active layer, refreshed at the start of each handleTouch call and
     * inside onSingleTapUp. The onDown listener reads this copy, while onScroll, onLongPress and
     * the scale and rotate listeners ask the list directly.
     */
    private Layer activeLayer;
    private Layer previousLayer;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private GestureEvent rotateDetector;

    /**
     * Raised between onScaleBegin and onScaleEnd, and between onRotationStart and onRotationEnd.
     * While either flag is true, handleTouch keeps events away from gestureDetector.
     */
    private boolean scaling;
    private boolean rotating;
    private boolean locked;
    /**
     * Recomputed through hasTopLayer on every handleTouch call. When it is false and the caller
     * passes both passToParent and consumeTwoFinger, the event is reported consumed without
     * reaching a layer.
     */
    private boolean passThrough = false;
    /**
     * Only gates the hit-test on ACTION_DOWN. When false, the current active layer keeps receiving
     * events, but no other layer can be picked.
     */
    private boolean enabled = true;

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent event) {
            // The layer also gets the down through onTouchEvent, but only if its own onDown
            // accepts it. Always returning true makes gestureDetector report the down as handled.
            if (activeLayer != null && activeLayer.onDown(event)) {
                activeLayer.onTouchEvent(event);
            }
            return true;
        }

        @Override
        public void onShowPress(MotionEvent event) {
            // do nothing
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // A selected active layer keeps the tap, so no hit-test or state change happens.
            if (activeLayer != null && activeLayer.isSelected()) {
                return false;
            }
            boolean found = false;
            int layerCount = layers.size();
            // Walks visible layers from the top. Before a hit, a layer whose index is 4 is skipped
            // untouched and each miss gets state 0. The first hit gets state 8 and becomes active,
            // and every visible layer below it gets state 0. With three visible layers where only
            // i=1 accepts, i=2 ends at 0, i=1 at 8 and active, and i=0 at 0.
            for (int i = layerCount - 1; i >= 0 ; i--) {
                Layer layer = layers.getLayer(i);
                if (!layer.isVisible()) {
                    continue;
                }

                if (found || layer.getLayerIndex() == 4) {
                    if (found) {
                        layer.setLayerState(0);
                    }
                    continue;
                }

                found = layer.onSingleTapUp(event);
                layer.setLayerState(found ? 8 : 0);

                if (found) {
                    layers.setActiveLayerAt(i);
                }
                activeLayer = layers.getActiveLayer();
            }
            // Redraws only when some layer took the tap; otherwise false marks the tap as
            // unhandled.
            if (found) {
                notifyRefresh();
            }
            return found;
        }

        @Override
        public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
            // The local name shadows the cached field, so scrolling follows whatever the list
            // currently marks active.
            Layer activeLayer = layers.getActiveLayer();
            if (activeLayer != null) {
                activeLayer.onScroll(event1, event2, distanceX, distanceY);
                notifyRefresh();
                return true;
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            Layer activeLayer = layers.getActiveLayer();
            if (activeLayer != null) {
                activeLayer.onLongPress(event);
            }
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            return false;
        }
    };

    private ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            Layer activeLayer = layers.getActiveLayer();
            if (activeLayer != null) {
                activeLayer.onScale(detector);
                notifyRefresh();
            }
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // The flag goes up even with no active layer, so handleTouch stops passing events to
            // gestureDetector for the whole pinch.
            scaling = true;
            Layer activeLayer = layers.getActiveLayer();
            if (activeLayer != null) {
                activeLayer.onScaleBegin(detector);
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            scaling = false;
            Layer activeLayer = layers.getActiveLayer();
            if (activeLayer != null) {
                activeLayer.onScaleEnd(detector);
            }
        }
    };

    private GestureEvent.GestureListener rotateListener = new GestureEvent.GestureListener() {
        @Override
        public boolean onRotate(GestureEvent detector) {
            Layer activeLayer = layers.getActiveLayer();
            if (activeLayer != null) {
                activeLayer.onRotate(detector);
                notifyRefresh();
            }
            return false;
        }

        @Override
        public boolean onRotationStart(GestureEvent detector) {
            // Works like onScaleBegin for rotations: rotating stays true until onRotationEnd.
            rotating = true;
            Layer activeLayer = layers.getActiveLayer();
            if (activeLayer != null) {
                activeLayer.onRotationStart(detector);
            }
            return true;
        }

        @Override
        public void onRotationEnd(GestureEvent detector) {
            rotating = false;
            Layer activeLayer = layers.getActiveLayer();
            if (activeLayer != null) {
                activeLayer.onRotationEnd(detector);
            }
        }
    };

    /**
     * Field initializers run before this body, so the three listeners already exist when the
     * detectors are built here.
     */
    public BaseGestureView(Context context) {
        this.context = context;

        layers = new LayerList();
        layers.addListener(this);

        gestureDetector = new GestureDetector(context, gestureListener);
        scaleDetector = new ScaleDetector(context, scaleListener);
        rotateDetector = new GestureEvent(context, rotateListener);
    }

    /**
     * The argument only guards against null. The result is true when any layer in the list has
     * index 8, whichever layer was passed.
     */
    public boolean hasTopLayer(Layer layer) {
        if (layer != null) {
            for (Layer l : layers) {
                if (l.getLayerIndex() == 8) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * passToParent and consumeTwoFinger are only read together with passThrough: when both are
     * true and no layer has index 8, the event is reported consumed. Returns whether the event was
     * handled.
     */
    public boolean handleTouch(MotionEvent event, boolean passToParent, boolean consumeTwoFinger) {
        MotionEvent clone = event;
        previousLayer = activeLayer;
        activeLayer = layers.getActiveLayer();

        int actionMasked = event.getActionMasked();
        // A new press re-picks the active layer unless the view is locked, or the current active
        // layer has index 8 and accepts the down itself. The top-down loop stops at the first
        // layer whose onDown is true: the old active layer drops to state 0 and the new one rises
        // to state 8.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            passThrough = false;
            if (!locked && (activeLayer == null || activeLayer.getLayerIndex() != 8 || !activeLayer.onDown(clone))) {
                int layerCount = layers.size();
                if (enabled) {
                    for (int i = layerCount - 1 ; i >= 0; i--) {
                        Layer child = layers.getLayer(i);
                        if (child.onDown(clone)) {
                            if (activeLayer != null) {
                                activeLayer.setLayerState(0);
                            }

                            previousLayer = activeLayer;
                            activeLayer = child;
                            layers.setActiveLayerAt(i);

                            activeLayer = layers.getActiveLayer();
                            activeLayer.setLayerState(8);
                            break;
                        }
                    }
                }
            }
        }

        // Recomputed for every event, not only the press, so later moves see the list as it is
        // now.
        passThrough = hasTopLayer(activeLayer);

        // While locked, the layer at index 1 becomes the active one
        if (locked) {
            layers.setActiveLayerAt(1);
            activeLayer = layers.getActiveLayer();
        }

        // Unless the view is locked, the release also reaches the active layer through
        // onTouchMove.
        if (activeLayer != null && event.getAction() == MotionEvent.ACTION_UP) {
            if (!locked) {
                activeLayer.onTouchMove(event);
            }
        }

        boolean consumed = false;
        // An unlocked active layer takes the event itself: through consumeTouch while the view is
        // locked, and through onTouchEvent otherwise.
        if (activeLayer != null && !activeLayer.isLocked()) {
            if (!passThrough && passToParent && consumeTwoFinger) {
                consumed = true;
            } else {
                if (locked) {
                    consumed = activeLayer.consumeTouch(clone);
                } else {
                    consumed = activeLayer.onTouchEvent(clone);
                }
            }
        } else {
            // Rotation is checked before scale on every event. While a pinch, a rotation or the
            // view lock is active, the event never reaches gestureDetector, so one gesture cannot
            // also count as a scroll or tap. The result is then true, unless a locked active layer
            // decides through consumeTouch.
            rotateDetector.handleEvent(event);
            scaleDetector.onTouchEvent(event);
            if (scaling || rotating || locked) {
                if (!passThrough && passToParent && consumeTwoFinger) {
                    return true;
                }
                if (locked && activeLayer != null) {
                    return activeLayer.consumeTouch(clone);
                }
                return true;
            }
            consumed = gestureDetector.onTouchEvent(event);
        }
        return consumed;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;

        // Every layer above the bottom one gets state 4 while locked, 0 otherwise
        int layerCount = layers.size();
        for (int i = layerCount - 1; i > 0; i--) {
            Layer layer = layers.getLayer(i);
            if (locked) {
                layer.setLayerState(4);
            } else {
                layer.setLayerState(0);
            }
        }
        // Locking leaves the active layer as it is here, since handleTouch moves it to index 1 on
        // each event. Unlocking makes the highest index active.
        if (!locked) {
            layers.setActiveLayerAt(layerCount - 1);
        }
    }

    public abstract void onUpdateLayout(RectF bounds1, RectF bounds2, RectF bounds3, boolean flag);
    public abstract void onGestureUpdate(boolean flag, float value1, float value2, float value3, float value4, boolean secondFlag);

    /**
     * Without a callback, refreshes are dropped. Every layer reaction in the listeners above ends
     * here.
     */
    public void notifyRefresh() {
        if (callback != null) {
            callback.onEditorInvalid();
        }
    }

    public final void addLayer(Layer layer) {
        layers.addLayer(layer);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCallback(ViewCallback callback) {
        this.callback = callback;
    }

    public Context getContext() {
        return this.context;
    }

    public ViewCallback getCallback() {
        return this.callback;
    }

    public final LayerList getLayers() {
        return this.layers;
    }

    public abstract void drawLayers(Canvas canvas);

    public boolean isLocked() {
        return locked;
    }
}

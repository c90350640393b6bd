package editing;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.List;

import app.layers.LayerManager;
import app.overlay.OverlayLayer;
import callback.InvalidationListener;

/**
 * The overlay editor behind EditorView: holds the overlay layers, draws them, routes touches to
 * them and lays them out in the view's rects.
 */
public interface Editor {

    void setInvalidationListener(InvalidationListener listener);

    void requestRedraw();

    LayerManager getLayerManager();

    List<OverlayLayer> getLayers();

    void addLayer(OverlayLayer layer);

    void removeLayer(OverlayLayer layer);

    void draw(Canvas canvas);

    void updateLayout(RectF viewRect, RectF bounds, RectF contentRect);

    boolean onTouch(MotionEvent event);
}

package app.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.JsonWriter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.List;

import app.collage.layer.BackgroundLayer;
import app.collage.layer.BrushLayer;
import app.collage.layer.CollageLayer;
import app.collage.layer.DualExposureLayer;
import app.collage.layer.FreeBackgroundLayer;
import app.collage.layer.PosterBackgroundLayer;
import app.collage.layer.PosterLayer;
import app.collage.layer.SingleImageLayer;
import app.collage.layer.SplicingBackgroundLayer;
import app.collage.layer.SplicingCoverLayer;
import app.collage.layer.SplicingLayer;
import app.collage.layer.StickerLayer;
import app.collage.layer.TextLayer;
import app.imageview.ElementGroup;
import app.imageview.Layer;
import app.imageview.LayerGroup;
import app.imageview.LayerList;
import app.imageview.PageMode;
import app.imageview.ViewCallback;
import editor.callback.EditorHost;
import jobs.Job;

/**
 * Top-level editor. It owns the layer list, rescales layers when bounds change, and reads and
 * writes bounds and layers as JSON.
 */
public class MasterEditorView extends BaseEditorView {
    private final String tag = "MasterEditor";
    /**
     * Last applied or loaded bounds. serialize writes these, and the next applyBounds scales from
     * them.
     */
    private float left, right, top, bottom;
    /**
     * Set by deSerialize so that the first applyBounds after a load rescales from the saved bounds
     * even when the view is not dirty.
     */
    private boolean pendingLoad = false;

    public MasterEditorView(Context context, EditorHost master) {
        super(context, master);

    }

    /**
     * Always false, so onLayerAdded never returns early because of it.
     */
    public boolean isLocked2() {
        return false;
    }

    @Override
    protected void applyBounds(float left2, float top2, float right2, float bottom2, boolean scale) {
        Matrix matrix = null;
        // When neither dirty nor a load is pending, no matrix is built and layers receive null.
        if (isDirty() || pendingLoad) {
            pendingLoad = false;
            final float width1 = right - left;
            final float height1 = bottom - top;
            final float width2 = right2 - left2;
            final float height2 = bottom2 - top2;
            matrix = new Matrix();
            // Scales about the old centre, then shifts by half the size change. Example: old
            // 0..100, new 0..200 gives scale 2 about x 50, so the edges map to -50 and 150; dx =
            // round(100 - 50) = 50 gives 0..200. An old width or height of 0 gives an infinite
            // factor, not an exception.
            matrix.setScale(width2 / width1, height2 / height1, (right + left) / 2f, (bottom + top) / 2f);

            // Offsets are rounded to whole pixels.
            final float dx = Math.round((width2 / 2f) - (width1 / 2f));
            final float dy = Math.round((height2 / 2f) - (height1 / 2f));
            matrix.postTranslate(dx, dy);
        }


        LayerList layers = getLayers();
        for (Layer layer : layers) {
            // A layer returns true when it needs its job run. The job is dispatched only while a
            // host is attached.
            if (layer.transform(true, left2, top2, right2, bottom2, matrix, scale)) {
                Job t = layer.getTask();
                EditorHost editor = getMaster();
                if (editor != null) {
                    editor.addJob(t);
                }
            }
        }
        // Stored after the loop so the next call scales from these bounds.
        this.left = left2;
        this.right = right2;
        this.top = top2;
        this.bottom = bottom2;
    }

    /**
     * Uses the same dispatch rule as applyBounds, but for rect updates, with no matrix.
     */
    @Override
    protected void applyRects(RectF ctrlRect, RectF baseRect, RectF matrixRect, boolean changed) {
        LayerList layers = getLayers();
        for (Layer layer : layers) {
            if (layer.adjustBounds(ctrlRect, baseRect, matrixRect, changed)) {
                Job t = layer.getTask();
                EditorHost editor = getMaster();
                if (editor != null) {
                    editor.addJob(t);
                }
            }
        }
    }

    @Override
    public void onLayerMoved(int layerFrom, int layerTo) {
    }

    @Override
    public void onLayerRemoved(int old, int size) {
    }

    @Override
    public void onLayerAdded(int index) {
        // Skips fitting while not dirty. Dirty is set once a layout or gesture change has been
        // applied, and setDirty can clear it.
        if (isLocked2() || !isDirty()) {
            return;
        }

        LayerList layers = getLayers();
        // index must be valid in the current list.
        Layer layer = layers.getLayer(index);
        if (layer.adjustBounds(viewRect, baseRect, matrixRect, false)) {
            Job t = layer.getTask();
            EditorHost editor = getMaster();
            if (editor != null) {
                editor.addJob(t);
            }
        }

        // Invalidates even when adjustBounds returned false.
        ViewCallback callback = getCallback();
        if (callback != null) {
            callback.onEditorInvalid();
        }
    }

    @Override
    public void onActiveChanged(int oldIndex, int size) {
        notifyRefresh();
    }

    @Override
    public void onLayersReordered() {

        notifyRefresh();
    }

    @Override
    public LayerGroup deSerialize(JSONObject jsonObject, PageMode pageMode) {
        // Read bounds from JSON
        pendingLoad = true;
        // Bounds is required and not null-checked, unlike Layers. Storing it here gives the next
        // applyBounds the saved size to rescale from.
        JSONObject bounds = jsonObject.getJSONObject("Bounds");
        this.left = bounds.getFloatValue("Left");
        this.right = bounds.getFloatValue("Right");
        this.top = bounds.getFloatValue("Top");
        this.bottom = bounds.getFloatValue("Bottom");


        // Read layers array
        JSONArray layersArray = jsonObject.getJSONArray("Layers");
        // Returned even when Layers is absent, then holding nothing.
        LayerGroup list = new LayerGroup(pageMode);
        if (layersArray != null) {
            LayerList layers = getLayers();
            // The list stays suspended when this method returns.
            layers.setSuspended(true);
            int size = layersArray.size();
            // This is a shared Extend group for sticker, dual-exposure, free background, poster
            // background, splicing cover and splicing background elements. It is created on first
            // need and added once after the loop.
            ElementGroup e = null;
            for (int i = 0; i < size; i++) {
                JSONObject layerObj = layersArray.getJSONObject(i);
                // Type strings must match exactly what serialize produces. Unmatched types are
                // skipped without error.
                String type = layerObj.getString("LAYER");
                // SHOW_STATE is applied only to sticker, text and brush layers.
                int state = layerObj.getIntValue("SHOW_STATE");

                if ("BACKGROUND".equals(type)) {
                    BackgroundLayer layer = new BackgroundLayer(getContext(), this);
                    layer.loadFromJson(layerObj, pageMode);
                    layers.addLayer(layer);

                } else if ("COLLAGE".equals(type)) {
                    CollageLayer layer = new CollageLayer(getContext(), this);
                    // Collage, free-effect splicing, poster and splicing elements go straight into
                    // the result rather than the Extend group.
                    List values = layer.deserialize(layerObj, pageMode);
                    list.addElements(values);
                    layers.addLayer(layer);
                } else if ("SingeImage".equals(type)) {
                    SingleImageLayer layer = new SingleImageLayer(getContext(), this);
                    // This type contributes a whole group instead of loose elements.
                    LayerGroup group = layer.deserialize(layerObj, pageMode);
                    list.addGroup(group);
                    layers.addLayer(layer);
                } else if ("StickerLayer".equals(type)) {
                    StickerLayer layer = new StickerLayer(context, this);
                    layer.setLayerState(state);
                    List ss = layer.deserializeList(layerObj, pageMode);
                    if (e == null) {
                        e = new ElementGroup(PageMode.Extend, null);
                    }
                    e.addElements(ss);
                    layers.addLayer(layer);
                } else if ("Text".equals(type)) {
                    // Text and brush layers add nothing to the returned group.
                    TextLayer layer = new TextLayer(context, this);
                    layer.setLayerState(state);
                    layer.deserialize(layerObj, pageMode);
                    layers.addLayer(layer);
                } else if ("BrushNewLayer".equals(type)) {
                    BrushLayer layer = new BrushLayer(context, this);
                    layer.setLayerState(state);
                    layer.deserialize(layerObj, pageMode);
                    layers.addLayer(layer);
                } else if ("DualExposureLayer".equals(type)) {
                    DualExposureLayer layer = new DualExposureLayer(context, this);
                    List ss = layer.deserializeList(layerObj, pageMode);
                    if (e == null) {
                        e = new ElementGroup(PageMode.Extend, null);
                    }
                    e.addElements(ss);
                    layers.addLayer(layer);
                } else if ("FreeEffectSplicingLayer".equals(type)) {
                    // FreeEffectSplicingLayer is not in the build yet (README), so this type is
                    // skipped like an unmatched one. Its reading, for when it is:
                    // FreeEffectSplicingLayer layer = new FreeEffectSplicingLayer(getContext(), this);
                    // List values = layer.deserialize(layerObj, pageMode);
                    // list.addElements(values);
                    // layers.addLayer(layer);
                } else if ("FREE_BACKGROUND".equals(type)) {
                    FreeBackgroundLayer layer = new FreeBackgroundLayer(context, this);
                    List ss = layer.deserialize(layerObj, pageMode);
                    if (e == null) {
                        e = new ElementGroup(PageMode.Extend, null);
                    }
                    e.addElements(ss);
                    layers.addLayer(layer);
                } else if ("PosterLayer".equals(type)) {
                    PosterLayer layer = new PosterLayer(getContext(), this);
                    List values = layer.deserializeList(layerObj, pageMode);
                    list.addElements(values);
                    layers.addLayer(layer);

                } else if ("POSTER_BACKGROUND".equals(type)) {

                    PosterBackgroundLayer layer = new PosterBackgroundLayer(context, this);
                    List ss = layer.loadFromJson(layerObj, pageMode);
                    if (e == null) {
                        e = new ElementGroup(PageMode.Extend, null);
                    }
                    e.addElements(ss);
                    layers.addLayer(layer);
                } else if ("SplicingLayer".equals(type)) {
                    SplicingLayer layer = new SplicingLayer(getContext(), this);
                    List values = layer.deserializeList(layerObj, pageMode);
                    list.addElements(values);
                    layers.addLayer(layer);

                } else if ("SPLICING_COVER".equals(type)) {

                    SplicingCoverLayer layer = new SplicingCoverLayer(context, this);
                    List ss = layer.loadFromJson(layerObj, pageMode);
                    if (e == null) {
                        e = new ElementGroup(PageMode.Extend, null);
                    }
                    e.addElements(ss);
                    layers.addLayer(layer);
                } else if ("SPLICING_BACKGROUND".equals(type)) {

                    SplicingBackgroundLayer layer = new SplicingBackgroundLayer(context, this);
                    List ss = layer.deserializeList(layerObj, pageMode);
                    if (e == null) {
                        e = new ElementGroup(PageMode.Extend, null);
                    }
                    e.addElements(ss);
                    layers.addLayer(layer);
                }
            }

            // Added after the loop, so the Extend group follows any SingeImage groups in the
            // result.
            if (e != null) {
                list.addGroup(e);
            }

        }


        return list;
    }

    /**
     * Writes Bounds, then Layers, in the shape deSerialize reads. The array keeps list order,
     * which a later load replays.
     */
    @Override
    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("Bounds");
        writer.beginObject();
        writer.name("Left");
        // These are the stored edge fields, not viewRect.
        writer.value(left);
        writer.name("Right");
        writer.value(right);
        writer.name("Top");
        writer.value(top);
        writer.name("Bottom");
        writer.value(bottom);
        writer.endObject();

        writer.name("Layers");
        writer.beginArray();
        LayerList layers = getLayers();
        for (Layer layer : layers) {
            layer.serialize(writer);
        }
        writer.endArray();

        writer.endObject();
    }


    /**
     * Two passes: all layer content first, then all overlays, so no layer's content covers another
     * layer's overlay.
     */
    @Override
    public void drawLayers(Canvas canvas) {
        LayerList layers = getLayers();
        for (Layer layer : layers) {
            layer.draw(canvas);
        }

        for (Layer layer : layers) {
            layer.drawOverlay(canvas);
        }
    }

}

package elements;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.JsonWriter;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import app.collage.layer.Layer;
import app.imageview.LayerCallback;
import app.imageview.LayerItem;
import app.imageview.PageMode;
import collage.ElementData;
import editing.LayerRecord;
import element.Element;
import jobs.Job;

/**
 * A photo placed freely in a layer: its image (by uri), its rect in fractions of the layer and its
 * state. It receives the results of its image's jobs: the loaded picture, or the record of a job
 * run on it, whose bitmap it then shows.
 */
public class ImageElement implements Element, LayerCallback {
    private final Layer layer;
    private ElementData elementData;
    private Uri uri;
    private final RectF bounds = new RectF();
    private boolean selected;
    private boolean autoLoad;
    private boolean freeMode;
    private boolean snapEnabled;
    private boolean replaced;
    private int state;
    private LayerRecord record;
    private Bitmap bitmap;

    public ImageElement(Layer layer, ElementData elementData) {
        this.layer = layer;
        setElementData(elementData);
    }

    /** The rect of a saved element: its LEFT, TOP, RIGHT and BOTTOM. */
    public static ElementData parseElementData(JSONObject json) {
        return new ElementData(new RectF(json.getFloatValue("LEFT"), json.getFloatValue("TOP"),
                json.getFloatValue("RIGHT"), json.getFloatValue("BOTTOM")));
    }

    /** Takes the rect of the element data; its state starts over. */
    public void setElementData(ElementData elementData) {
        this.elementData = elementData;
        if (elementData != null) {
            bounds.set(elementData.getBounds());
        }
        invalidate();
    }

    /** The saved element's image is loaded again: the job to run for it. */
    public Job deserialize(JSONObject json, PageMode pageMode) {
        setElementData(parseElementData(json));
        String image = json.getString("IMAGE");
        uri = image == null ? null : Uri.parse(image);
        LayerItem item = new LayerItem(pageMode, 1);
        item.setUri(uri);
        item.setCallback(this);
        return item;
    }

    /** Writes the element as an object: IMAGE and its rect. */
    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("IMAGE").value(uri == null ? null : uri.toString());
        writer.name("LEFT").value(bounds.left);
        writer.name("TOP").value(bounds.top);
        writer.name("RIGHT").value(bounds.right);
        writer.name("BOTTOM").value(bounds.bottom);
        writer.endObject();
    }

    @Override
    public void onLoaded(Object result) {
        if (result instanceof LayerRecord) {
            record = (LayerRecord) result;
            if (record.getBitmap() != null) {
                bitmap = record.getBitmap();
            }
        } else if (result instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) result).getBitmap();
        }
        invalidate();
    }

    @Override
    public void release() {
        bitmap = null;
        record = null;
    }

    @Override
    public Context getContext() {
        return layer.getContext();
    }

    /** Redraws the layer. */
    public void invalidate() {
        if (layer != null) {
            layer.reset();
        }
    }

    /** Takes the element data's rect again and redraws. */
    public void refresh() {
        setElementData(elementData);
    }

    /** Drops what was shown of the old image before another is put in. */
    public void resetState() {
        state = 0;
        replaced = false;
        record = null;
        bitmap = null;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public RectF getBounds() {
        return bounds;
    }

    public void setBounds(RectF rect) {
        bounds.set(rect);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public LayerRecord getRecord() {
        return record;
    }

    @Override
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setFreeMode(boolean freeMode) {
        this.freeMode = freeMode;
    }

    public void setSnapEnabled(boolean snapEnabled) {
        this.snapEnabled = snapEnabled;
    }

    public void setReplaced(boolean replaced) {
        this.replaced = replaced;
    }
}

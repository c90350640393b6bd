/*
 * Holds a free-form collage of image elements, each with its own URI, placement and edit records.
 * Three lists change together. imageElements sets the order for load jobs, export and
 * serialization, uris runs parallel to it by index, and elements is what hasPendingElement and
 * resetPending scan. Elements come from bindLayout, which pairs URIs with layout slots, or from
 * deserialize. The first transform or adjustBounds pass marks the layer initialized and reports
 * once whether getTask must still build load jobs. replaceImage swaps the selected element's
 * image, clears edits on the new image and replays the old image's filters onto it through a
 * preview job.
 */
package app.collage.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.JsonWriter;
import android.view.InflateException;
import android.view.MotionEvent;

import com.fenvaro.lib.photos.editor.PhotoEditorActivity;

import editor.callback.EditorSessionState;
import collage.ElementData;
import layout.LayoutData;
import app.editor.LayerTypes;
import element.Element;
import elements.ImageElement;
import app.imageview.BaseGestureView;
import app.imageview.LayerCallback;
import app.imageview.LayerGroup;
import app.imageview.LayerItem;
import app.imageview.PageMode;
import jobs.Job;
import params.ExportOptions;
import result.ReplaceResult;
import editing.EditSession;
import editing.ImageProcessor;
import editing.LayerRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FreeEffectSplicingLayer extends Layer implements EditorSessionState {

    private List<ImageElement> imageElements;
    private Context context;
    private boolean snapEnabled;
    private LayoutData layoutData;
    /**
     * Kept parallel to imageElements by index; replaceImage matches a slot only when both lists
     * agree at that index.
     */
    private List uris = new ArrayList();
    private List filterList;
    /**
     * Set by the first transform or adjustBounds. After that, addElement returns its own load job.
     */
    private boolean initialized = false;
    /**
     * Cleared by getTask and deserialize, so a later first layout pass no longer asks for loading.
     */
    private boolean ready = true;
    /** The elements in drawing order, the one hit by taps, and who hears the taps. */
    protected List elements = new ArrayList();
    protected ElementListener elementListener;
    private boolean selectMode;
    private Element currentElement;

    public FreeEffectSplicingLayer(Context context, BaseGestureView view) {
        super(context, view);
        imageElements = new ArrayList<>();
        this.snapEnabled = false;
        this.context = context;
        filterList = new ArrayList();
        setEnabled(true);
    }

    @Override
    public boolean consumeTouch(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return super.onDown(event);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // Selection must be on before the selected element is asked for, since getSelectedElement
        // returns null otherwise.
        setSelectMode(true);
        boolean b = super.onSingleTapUp(event);
        Element element = getSelectedElement();
        ElementListener listener = this.elementListener;
        if (listener != null) {
            // The listener gets the superclass's handled result and the selected element, which
            // may be null. A non-null element is then stored as current.
            listener.onElementTapped(b, element);
        }
        if (element != null) {
            setCurrentElement(element);
        }
        return b;
    }

    @Override
    public void onTouchMove(MotionEvent event) {

    }

    @Override
    protected void drawContent(Canvas canvas) {

    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /** The current element while selection is on; none otherwise. */
    public Element getSelectedElement() {
        return selectMode ? currentElement : null;
    }

    public void setCurrentElement(Element element) {
        currentElement = element;
    }

    public void attachElement(ImageElement element) {
        elements.add(element);
    }

    public LayerItem addElement(Uri uri, boolean load, ElementData elementData) {
        ImageElement imageElement = new ImageElement(this, elementData);
        imageElement.setUri(uri);
        imageElement.setBounds(elementData.getBounds());
        imageElement.setSelected(false);
        imageElement.setAutoLoad(load);
        imageElement.setFreeMode(true);
        imageElement.setSnapEnabled(snapEnabled);
        attachElement(imageElement);
        imageElement.setState(16);
        imageElements.add(imageElement);
        // Before the first layout pass this returns null: that pass reports the pending load and
        // getTask then covers every element. Afterwards the caller gets a render job for just this
        // element.
        if (initialized) {
            LayerItem layerItem = new LayerItem(PageMode.Preview, 1);
            layerItem.setUri(imageElement.getUri());
            layerItem.setRender(true);
            layerItem.setCallback(imageElement);
            return layerItem;
        }
        return null;
    }

    /**
     * Runs the same one-time check as adjustBounds. Whichever of the two runs first sets
     * initialized, and only that call can return true, and only while ready is still set and at
     * least one element exists.
     */
    @Override
    public boolean transform(boolean state, float fdx, float fdy, float scale, float rotate, Matrix c, boolean trans) {
        super.transform(state, fdx, fdy, scale, rotate, c, trans);
        if (!this.initialized) {
            this.initialized = true;
            if (this.ready && this.imageElements.size() > 0) {
                return true;
            }
        }
        return false;
    }

    // Only the first layout pass reports that the elements still have to be loaded.
    @Override
    public boolean adjustBounds(RectF rect, RectF rect2, RectF rect3, boolean adjust) {
        super.adjustBounds(rect, rect2, rect3, adjust);
        if (!this.initialized) {
            this.initialized = true;
            if (this.ready && this.imageElements.size() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Job getTask() {
        // Clearing ready first stops a later first layout pass from requesting the load again. The
        // group holds one type-1 item per element, in imageElements order, all in free mode and
        // all given filterList.
        ready = false;
        LayerGroup group = new LayerGroup(PageMode.Preview);
        for (ImageElement imageElement : imageElements) {
            LayerItem item = new LayerItem(PageMode.Preview, 1);
            item.setUri(imageElement.getUri());
            imageElement.setFreeMode(true);
            item.setMode("free");
            item.setFilters(filterList);
            item.setCallback(imageElement);
            group.addItem(item);
        }
        return group;
    }

    public String getTypeName() {
        return "FreeEffectSplicingLayer";
    }

    public void bringToFront(ImageElement imageElement) {
        if (imageElements != null && imageElements.size() > 0) {
            int index = 0;
            ImageElement imageElement1 = null;
            // Matches by identity, not equals. Example: [A, B, C] with A becomes [B, C, A], and
            // uris is rebuilt as [uB, uC, uA] so the two lists stay aligned. elements is not
            // reordered.
            for (int i = 0; i < imageElements.size(); i++) {
                if (imageElement == imageElements.get(i)) {
                    imageElement1 = imageElements.get(i);
                    index = i;
                    break;
                }
            }
            // If the element is not found the order is unchanged, but uris is still rebuilt from
            // it.
            if (imageElement1 != null) {
                imageElements.remove(index);
                imageElements.add(imageElement1);
            }
            if (uris != null) {
                uris.clear();
                for (ImageElement imageElement2 : imageElements) {
                    uris.add(imageElement2.getUri());
                }
            }
        }
    }

    @Override
    public List getItems() {
        // Elements without a record are skipped, so the result can be shorter than imageElements.
        List records = new ArrayList();
        for (ImageElement imageElement : imageElements) {
            LayerRecord layerRecord = imageElement.getRecord();
            if (layerRecord != null) {
                records.add(layerRecord);
            }
        }
        return records;
    }

    public void exportWith(PhotoEditorActivity photoEditorActivity, EditSession editSession, EditorSessionState layer) {
        // Asks the given state, not necessarily this layer, for items carrying the session's
        // filters and submits them. A null session or state sends nothing.
        if (editSession != null && layer != null) {
            List exports = layer.applyOptions(editSession.getFilters(), new ExportOptions(false, false, false));
            photoEditorActivity.submitJobs(exports);
        }
    }

    public List deserialize(com.alibaba.fastjson.JSONObject jsonObject, PageMode pageMode) {
        ready = false;
        com.alibaba.fastjson.JSONArray jsonArray = jsonObject.getJSONArray("FreeElement");
        if (jsonArray == null) {
            throw new InflateException("deSerialize CollageLayer failed!");
        } else {
            int size = jsonArray.size();
            List records = new ArrayList<>();
            // Each entry must carry an IMAGE string. Its element is appended to imageElements,
            // elements and uris at the same position, after any entries already there. The result
            // holds one job per entry, in array order.
            for (int i = 0; i < size; i++) {
                com.alibaba.fastjson.JSONObject imageObject = jsonArray.getJSONObject(i);
                ElementData elementData = ImageElement.parseElementData(imageObject);
                Uri uri = Uri.parse(imageObject.getString("IMAGE"));
                ImageElement imageElement = new ImageElement(this, elementData);
                imageElement.setUri(uri);
                imageElement.setFreeMode(true);
                Job job = imageElement.deserialize(imageObject, pageMode);
                records.add(job);
                uris.add(uri);
                imageElements.add(imageElement);
                elements.add(imageElement);
            }
            return records;
        }
    }

    public void exportFree(PhotoEditorActivity photoEditorActivity, EditSession editSession, EditorSessionState layer) {
        // Sends items with an empty filter list and a different option set. editSession must be
        // non-null, because it is read before layer is checked.
        if (editSession.getCurrentEffect() != null && layer != null) {
            List list = new ArrayList();
            List exports = layer.applyOptions(list, new ExportOptions(false, true, false));
            photoEditorActivity.submitJobs(exports);
        }

    }

    /**
     * True when any element is in state 8. resetPending moves those elements to state 32 and
     * redraws them.
     */
    public boolean hasPendingElement() {
        if (elements != null) {
            for (Element element : (List<Element>) elements) {
                if (element.getState() == 8) {
                    return true;
                }
            }
        }
        return false;
    }

    public void resetPending() {
        if (elements != null) {
            // The cast holds because this class only ever adds ImageElements to elements.
            for (ImageElement element : (List<ImageElement>) elements) {
                if (element.getState() == 8) {
                    element.setState(32);
                    element.invalidate();
                }
            }
        }
    }

    public void refreshAll() {
        for (ImageElement imageElement : imageElements) {
            imageElement.refresh();
        }
    }

    @Override
    public List applyOptions(List list, ExportOptions options) {
        // Builds one type-2 item per element, taking the save and render flags from the options
        // and giving every item the same filter list.
        List jobList = new ArrayList();
        for (ImageElement element : imageElements) {
            LayerItem layerItem = new LayerItem(PageMode.Preview, 2);
            layerItem.setUri(element.getUri());
            layerItem.setSave(options.isSave());
            layerItem.setFilters(list);
            layerItem.setRender(options.isRender());
            layerItem.setCallback(element);
            jobList.add(layerItem);
        }
        return jobList;
    }

    @Override
    public List filterItems(List list, boolean b, boolean b1) {
        return null;
    }

    @Override
    public int getBlendMode() {
        return LayerTypes.FREE_EFFECT_SPLICING;
    }

    public ReplaceResult replaceImage(Uri newUri, PhotoEditorActivity activity) {
        // Precondition: the selected element is a non-null ImageElement. Only the slot that holds
        // the selected element with the old URI is replaced, and with no match nothing happens.
        // Always returns null.
        ImageElement imageElement = (ImageElement) getSelectedElement();
        // Fetches the old image's processor before setUri, so its edit records can be replayed
        // onto the new image.
        imageElement.resetState();
        Uri uri = imageElement.getUri();
        imageElement.setFreeMode(true);
        for (int i = 0; i < uris.size(); i++) {
            if (uri.equals(uris.get(i)) && imageElements.get(i) == imageElement) {
                ImageProcessor father = activity.getProcessor(imageElement.getUri());
                imageElement.setUri(newUri);
                imageElement.setReplaced(true);
                uris.set(i, newUri);
                imageElements.set(i, imageElement);
                ImageProcessor target = activity.getProcessor(newUri);
                // Clearing the new URI's records drops edits left from any earlier use of that
                // image, so only the replayed ones apply.
                if (target.getRecords().size() > 0) {
                    List<LayerRecord> records = target.getRecords();
                    records.clear();
                }
                LayerItem layerItem = new LayerItem(PageMode.Preview, 1);
                layerItem.setUri(newUri);
                layerItem.setCallback(imageElement);
                // Queues a plain load of the new image first, then the preview job that reapplies
                // the old edits.
                activity.addJob(layerItem);
                buildPreview(newUri, father, activity);
                return null;
            }
        }
        return null;
    }

    /**
     * 构建缩略图
     */
    private void buildPreview(Uri newUri, ImageProcessor father, PhotoEditorActivity activity) {
        PageMode pageMode = PageMode.Preview;
        LayerGroup layer = new LayerGroup(pageMode);
        List<LayerRecord> records = father.getRecords();
        if (records.size() > 0) {
            // Walks the old records newest first, copying each LayerItem's type and filters onto
            // the new URI with restore set. Non-LayerItem jobs and type-1 items are left out, yet
            // the group is queued even if it ends up empty.
            for (int i = records.size() - 1; i >= 0; i--) {
                LayerRecord fatherRecord = records.get(i);
                Job job = fatherRecord.getJob();
                if (job instanceof LayerItem) {
                    LayerItem fatherLayerItem = (LayerItem) job;
                    int type = fatherLayerItem.getLayerType();
                    LayerItem layerItem = new LayerItem(pageMode, fatherLayerItem.getLayerType());
                    layerItem.setUri(newUri);
                    layerItem.setFilters(fatherLayerItem.getFilters());
                    layerItem.setRender(true);
                    // The callback is the selected element, so selection must still be on when
                    // this runs.
                    layerItem.setCallback((LayerCallback) this.getSelectedElement());
                    layerItem.setRestore(true);
                    if (type != 1) {
                        layer.addItem(layerItem);
                    }
                }
            }
            activity.addJob(layer);
        }
    }

    public void setUris(List uris) {
        // Copies into the existing list rather than replacing it; elements are created only when
        // bindLayout runs.
        this.uris.clear();
        this.uris.addAll(uris);
    }

    public void bindLayout(LayoutData layoutData) {
        this.layoutData = layoutData;
        if (uris != null && uris.size() > 0 && layoutData != null) {
            List<ElementData> elementDatas = layoutData.getElements();
            if (elementDatas != null) {
                // URIs and layout slots are paired by index only when their counts match;
                // otherwise no elements are created. Each slot gets its position as index, and its
                // element is added without auto-loading. addElement's return value is dropped, so
                // loading relies on getTask.
                if (uris.size() == elementDatas.size()) {
                    for (int i = 0; i < uris.size(); i++) {
                        ElementData elementData = elementDatas.get(i);
                        elementData.setIndex(i);
                        addElement((Uri) uris.get(i), false, elementData);
                    }
                }
            }
        }
    }

    public void updateLayout(LayoutData layoutData) {
        this.layoutData = layoutData;
        if (layoutData == null || imageElements == null) {
            return;
        }
        List<ElementData> elementDatas = layoutData.getElements();
        // The layout must have a non-null slot list at least as long as imageElements, or this
        // throws. Extra slots are ignored.
        for (int i = 0; i < imageElements.size(); i++) {
            ElementData elementData = elementDatas.get(i);
            elementData.setIndex(i);
            imageElements.get(i).setElementData(elementData);
        }


    }

    public void setFilters(List list) {
        if (filterList != null) {
            filterList.clear();
            filterList.addAll(list);
        }
    }

    @Override
    public void serialize(JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();
        jsonWriter.name("LAYER");
        jsonWriter.value(getTypeName());
        // layoutData must be set through bindLayout or updateLayout first, or this throws
        // NullPointerException.
        layoutData.serialize(jsonWriter);
        // deserialize reads this FreeElement array back.
        jsonWriter.name("FreeElement");
        jsonWriter.beginArray();
        for (ImageElement element : imageElements) {
            element.serialize(jsonWriter);
        }
        jsonWriter.endArray();
        jsonWriter.endObject();
    }
}

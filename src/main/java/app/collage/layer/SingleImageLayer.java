/*
 * Holds the photo of a single-image project and draws it stretched over the layer's width and
 * height. deserialize reads the IMAGE path and returns a LayerGroup holding one image load, whose
 * onLoaded routes the result through setBitmap. Other code can later swap in another bitmap
 * through the same method. serialize writes back only the type name and the path, and every touch
 * and gesture callback declines.
 */
package app.collage.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.JsonWriter;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Collections;

import app.editor.BaseEditorView;
import app.imageview.LayerCallback;
import app.imageview.LayerGroup;
import app.imageview.PageMode;
import gesture.GestureEvent;
import loader.ImageLoader;

/**
 * The one photo of a single-photo project (the image layer, type 2), drawn over the whole layer
 * bounds. Saved as its IMAGE; the load of the photo is the group that deserialize returns.
 */
public class SingleImageLayer extends BaseLayer implements LayerCallback {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private String image;
    /**
     * Volatile, so the bitmap set from the load callback or cleared by release is seen by draw on
     * whichever thread it runs.
     */
    private volatile Bitmap bitmap;
    /**
     * Kept only to be returned by getLayerIndex; it stays 0 until setLayerState is called.
     */
    private int layerState = 0;

    public SingleImageLayer(Context context, BaseEditorView host) {
        super(context, host);
    }

    public LayerGroup deserialize(JSONObject json, PageMode pageMode) {
        LayerGroup group = new LayerGroup(pageMode);
        image = json.getString("IMAGE");
        // With no IMAGE the group is empty and bitmap stays null, so draw shows nothing.
        if (image != null) {
            ImageLoader loader = new ImageLoader(getContext(), "photo", image, 0, true);
            loader.setCallback(this);
            group.addElements(Collections.singletonList(loader));
        }
        return group;
    }

    /** The photo shown, null until loaded. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Shows bitmap (an edited copy of the photo) instead. */
    public void setBitmap(Bitmap bitmap) {
        // A null argument clears the photo; reset runs in either case.
        this.bitmap = bitmap;
        reset();
    }

    @Override
    public void onLoaded(Object result) {
        setBitmap(result instanceof BitmapDrawable ? ((BitmapDrawable) result).getBitmap() : null);
    }

    @Override
    public void release() {
        bitmap = null;
    }

    @Override
    public void draw(Canvas canvas) {
        // The local copy keeps the null check and the draw on one bitmap if release clears the
        // field meanwhile.
        Bitmap shown = bitmap;
        if (shown != null) {
            canvas.drawBitmap(shown, null, new RectF(0, 0, getWidth(), getHeight()), paint);
        }
    }

    @Override
    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        // The type name as MasterEditorView reads it.
        writer.name("LAYER").value("SingeImage");
        // Only the path is saved, so a bitmap passed to setBitmap is not part of the saved JSON.
        writer.name("IMAGE").value(image);
        writer.endObject();
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void setLayerState(int state) {
        layerState = state;
    }

    @Override
    public int getLayerIndex() {
        return layerState;
    }

    @Override
    public int getBlendMode() {
        return 0;
    }

    @Override
    public LayerGroup getTask() {
        return null;
    }

    // The photo under the other layers takes no touches.

    @Override
    public boolean consumeTouch(MotionEvent event) {
        return false;
    }

    @Override
    public void onTouchMove(MotionEvent event) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onRotate(GestureEvent event) {
        return false;
    }
}

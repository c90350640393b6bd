/*
 * Holds one picture that covers the whole layer and blends it onto what lies beneath with a
 * PorterDuff transfer mode and an alpha. deserializeList reads the path, mode and alpha from the
 * project JSON and sets them on the shared paint. It then returns an image-load job whose
 * callback, onLoaded, later stores the bitmap; drawContent draws nothing until then. serialize
 * writes the same keys back and takes the alpha from the paint, so a load-then-save round trip
 * keeps them.
 */
package app.collage.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.JsonWriter;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.imageview.BaseGestureView;
import app.imageview.LayerCallback;
import app.imageview.PageMode;
import jobs.Job;
import loader.ImageLoader;

/**
 * A second picture laid over the whole layer for a double exposure: the image at PATH, blended
 * with the PorterDuff MODE (SCREEN, MULTIPLY …; plain over when absent) at ALPHA (0-255).
 */
public class DualExposureLayer extends Layer implements LayerCallback {
    /**
     * Carries both the blend (xfermode) and the alpha, so serialize reads ALPHA from here rather
     * than from a separate field.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private String path;
    private PorterDuff.Mode mode;
    /**
     * Volatile, so a bitmap written by onLoaded or cleared by release is seen by drawContent on
     * whichever thread each runs.
     */
    private volatile Bitmap bitmap;

    public DualExposureLayer(Context context, BaseGestureView view) {
        super(context, view);
    }

    /** Reads the picture and its blend; the load of the picture is the returned job. */
    public List deserializeList(JSONObject json, PageMode pageMode) {
        List jobs = new ArrayList();
        path = json.getString("PATH");
        // An unknown MODE name makes valueOf throw IllegalArgumentException; a missing one leaves
        // mode null, which means plain source-over.
        mode = json.getString("MODE") == null ? null : PorterDuff.Mode.valueOf(json.getString("MODE"));
        paint.setXfermode(mode == null ? null : new PorterDuffXfermode(mode));
        paint.setAlpha(json.containsKey("ALPHA") ? json.getIntValue("ALPHA") : 255);
        // Without PATH no job is returned, bitmap stays null and the layer draws nothing.
        if (path != null) {
            ImageLoader loader = new ImageLoader(getContext(), "photo", path, 0, false);
            loader.setCallback(this);
            jobs.add(loader);
        }
        return jobs;
    }

    public String getTypeName() {
        return "DualExposureLayer";
    }

    @Override
    public void onLoaded(Object result) {
        // Any result other than a BitmapDrawable clears the picture instead of keeping an older
        // one.
        bitmap = result instanceof BitmapDrawable ? ((BitmapDrawable) result).getBitmap() : null;
        reset();
    }

    @Override
    public void release() {
        bitmap = null;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // Read once into a local so the null check and the draw use the same bitmap, even if
        // release runs in between.
        Bitmap shown = bitmap;
        if (shown != null) {
            canvas.drawBitmap(shown, null, new RectF(0, 0, getWidth(), getHeight()), paint);
        }
    }

    @Override
    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("LAYER").value(getTypeName());
        writer.name("PATH").value(path);
        // A null mode is written as JSON null, which deserializeList reads back as plain over.
        writer.name("MODE").value(mode == null ? null : mode.name());
        writer.name("ALPHA").value(paint.getAlpha());
        writer.endObject();
    }

    @Override
    public Job getTask() {
        return null;
    }

    @Override
    public boolean consumeTouch(MotionEvent event) {
        return false;
    }

    @Override
    public void onTouchMove(MotionEvent event) {
    }

    /** The blend as the PorterDuff mode's ordinal, -1 for plain over. */
    @Override
    public int getBlendMode() {
        return mode == null ? -1 : mode.ordinal();
    }
}

/*
 * Keeps a list of stickers, each an image placed by fractions of the layer size, and draws,
 * hit-tests, drags and resizes them. deserializeList builds one Sticker per STICKERS entry and
 * returns a load job for each sticker that has a path; each Sticker is its own load callback and
 * holds its bitmap. matrix turns a sticker's fractions into a bitmap-to-layer matrix that both
 * drawing and hit-testing use. onDown picks the selected sticker, and onScroll and onScale then
 * change only that one.
 */
package app.collage.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.JsonWriter;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.alibaba.fastjson.JSONArray;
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
 * Stickers over the picture. Each is an image centred at X, Y (fractions of the layer), WIDTH
 * wide (a fraction of the layer width) and turned by ROTATION degrees; a touch on one moves it
 * (scroll) and sizes it (pinch). Saved as STICKERS with SHOW_STATE.
 */
public class StickerLayer extends Layer {
    /**
     * Later entries are drawn on top, which is why onDown searches from the end.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Set by onDown and cleared by the next down that misses every sticker; while it is null,
     * scrolls and pinches are declined.
     */
    private Sticker selected;

    public StickerLayer(Context context, BaseGestureView view) {
        super(context, view);
        setEnabled(true);
    }

    /** The stickers, each with the load of its image; the loads are the returned jobs. */
    public List deserializeList(JSONObject json, PageMode pageMode) {
        List jobs = new ArrayList();
        JSONArray array = json.getJSONArray("STICKERS");
        if (array == null) {
            return jobs;
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            // Missing numeric keys read as 0, so such a sticker has zero width and is drawn at
            // size 0.
            Sticker sticker = new Sticker(item.getString("PATH"));
            sticker.x = item.getFloatValue("X");
            sticker.y = item.getFloatValue("Y");
            sticker.width = item.getFloatValue("WIDTH");
            sticker.rotation = item.getFloatValue("ROTATION");
            stickers.add(sticker);
            // A sticker without a path stays in the list and is saved, but it never gets a bitmap,
            // so it is never drawn or hit.
            if (sticker.path != null) {
                ImageLoader loader = new ImageLoader(getContext(), "sticker", sticker.path, 0, false);
                loader.setCallback(sticker);
                jobs.add(loader);
            }
        }
        return jobs;
    }

    /** Where the sticker's image lies in the layer; null until it is loaded. */
    private Matrix matrix(Sticker sticker) {
        Bitmap bitmap = sticker.bitmap;
        if (bitmap == null) {
            return null;
        }
        // Scales so the drawn width is the WIDTH fraction of the layer width, and the height
        // follows the bitmap's aspect ratio. For example, a 200x100 bitmap with width 0.25 on an
        // 800x600 layer gives scale 0.25*800/200 = 1.0.
        float scale = sticker.width * getWidth() / bitmap.getWidth();
        Matrix matrix = new Matrix();
        // The order matters: the bitmap is first centred on the origin so scaling and rotation
        // pivot on its middle, then that middle is moved to (x*width, y*height), e.g. (400, 300)
        // for x = y = 0.5 on 800x600.
        matrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(scale, scale);
        matrix.postRotate(sticker.rotation);
        matrix.postTranslate(sticker.x * getWidth(), sticker.y * getHeight());
        return matrix;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        for (Sticker sticker : stickers) {
            Matrix matrix = matrix(sticker);
            if (matrix != null) {
                canvas.drawBitmap(sticker.bitmap, matrix, paint);
            }
        }
    }

    /** Takes the down when it lands on a sticker, the topmost first. */
    @Override
    public boolean onDown(MotionEvent e) {
        selected = null;
        for (int i = stickers.size() - 1; i >= 0 && selected == null; i--) {
            Sticker sticker = stickers.get(i);
            Matrix matrix = matrix(sticker);
            Matrix inverse = new Matrix();
            // The inverse maps the touch back into bitmap pixels, so the test respects rotation; a
            // zero-scale matrix cannot be inverted and is skipped.
            if (matrix != null && matrix.invert(inverse)) {
                float[] point = {e.getX(), e.getY()};
                inverse.mapPoints(point);
                if (point[0] >= 0 && point[1] >= 0 && point[0] < sticker.bitmap.getWidth()
                        && point[1] < sticker.bitmap.getHeight()) {
                    selected = sticker;
                }
            }
        }
        return selected != null;
    }

    @Override
    public boolean isSelected() {
        return selected != null;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (selected == null) {
            return false;
        }
        // The scroll distance is the previous position minus the current one, hence the
        // subtraction, and dividing keeps the position a fraction. A drag 80 px to the right on an
        // 800 px layer gives distanceX = -80, so x grows by 0.1. Nothing keeps x or y within 0..1.
        selected.x -= distanceX / getWidth();
        selected.y -= distanceY / getHeight();
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (selected == null) {
            return false;
        }
        // The pinch factor multiplies the width fraction, e.g. 0.25 * 1.2 = 0.3; no gesture
        // changes the rotation.
        selected.width *= detector.getScaleFactor();
        return true;
    }

    @Override
    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("LAYER").value("StickerLayer");
        writer.name("SHOW_STATE").value(getLayerIndex());
        writer.name("STICKERS").beginArray();
        for (Sticker sticker : stickers) {
            writer.beginObject();
            writer.name("PATH").value(sticker.path);
            writer.name("X").value(sticker.x);
            writer.name("Y").value(sticker.y);
            writer.name("WIDTH").value(sticker.width);
            writer.name("ROTATION").value(sticker.rotation);
            writer.endObject();
        }
        writer.endArray();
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

    @Override
    public int getBlendMode() {
        return 0;
    }

    /**
     * One sticker's saved placement plus its loaded image; as the load callback it stores the
     * bitmap and calls reset.
     */
    private class Sticker implements LayerCallback {
        private final String path;
        private volatile Bitmap bitmap;
        private float x;
        private float y;
        private float width;
        private float rotation;

        Sticker(String path) {
            this.path = path;
        }

        @Override
        public void onLoaded(Object result) {
            bitmap = result instanceof BitmapDrawable ? ((BitmapDrawable) result).getBitmap() : null;
            reset();
        }

        @Override
        public void release() {
            bitmap = null;
        }

        @Override
        public Context getContext() {
            return StickerLayer.this.getContext();
        }
    }
}

/*
 * Paints the page background, either as a solid fill in one color or as an image loaded
 * asynchronously. loadPath and loadUri build an ImageLoader with this layer as its callback. Once
 * the caller runs that loader, onLoaded passes the result to setDrawable, which records the
 * image's bounds. draw then paints the color, a centered fill-and-crop of a plain bitmap, or a
 * stretched holder bitmap. serialize writes the color, sources and flags under PARAMS, and
 * deserialize reads them back and returns the loader needed to restore the image.
 */
package app.collage.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.JsonWriter;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.editor.BaseEditorView;
import gesture.GestureEvent;
import drawable.BitmapHolder;
import app.imageview.LayerCallback;
import app.imageview.LayerGroup;
import app.imageview.PageMode;
import loader.ImageLoader;
import params.ColorParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FreeBackgroundLayer extends BaseLayer implements LayerCallback {

    private final String tag = "FreeBackgroundLayer";
    /**
     * The image set by setDrawable; its class decides which branch draw takes.
     */
    private Drawable drawable;
    /**
     * Source bounds of the current image. They keep their last value when setDrawable gets null or
     * a holder with no bitmap.
     */
    private RectF bounds2;
    private Context context2;
    private Paint paint;

    private int color = Color.WHITE;
    private int index = 0;
    private boolean showColor = true;
    /**
     * Chooses which stored source deserialize reloads: PATH when true, URI otherwise.
     */
    private boolean customImage = false;
    private boolean paramsLoaded = false;

    private String path;

    private float scale = 1.0f;

    private int sourceType = -1;
    private int blendMode = 1;
    private Matrix matrix;
    private Matrix tempMatrix;
    private ColorParams filter;
    private int radius = 5;

    /**
     * Cleared whenever a load is built. Only setLoaded sets it again; onLoaded does not.
     */
    private boolean loaded;

    private String uri;


    public FreeBackgroundLayer(Context context, BaseEditorView editView) {
        super(context, editView);
        context2 = context;
        paint = new Paint();
        paint.setStrokeWidth(2.0f);
        matrix = new Matrix();
        tempMatrix = new Matrix();
    }

    // Scales the bitmap so it fills the layer and centers the overflowing side.
    private void setScale(Bitmap bitmap) {
        if (matrix != null) {
            float x = (float) bitmap.getWidth();
            float y = (float) bitmap.getHeight();
            float maxWidth = getWidth();
            float maxHeight = getHeight();
            float tx = 0.0f;
            float ratio;
            float ty;
            // Compares aspect ratios by cross-multiplying, and fits a bitmap wider than the layer
            // to the layer height. Example: a 200x100 bitmap in a 100x100 layer gives 20000 >
            // 10000, so ratio is 1, the scaled width is 200 and tx is (100 - 200) * 0.5 = -50,
            // cropping 50 px on each side.
            if (x * maxHeight > maxWidth * y) {
                ratio = maxHeight / y;
                tx = (maxWidth - (x * ratio)) * 0.5f;
                ty = 0.0f;
            } else {
                ratio = maxWidth / x;
                ty = (maxHeight - (y * ratio)) * 0.5f;
            }

            float cx = maxWidth / 2.0f;
            float cy = maxHeight / 2.0f;

            float sx = tx + (cx - cx);
            float sy = ty + (cy - cy);
            matrix.reset();
            matrix.setScale(ratio, ratio);
            matrix.postTranslate(Math.round(sx), Math.round(sy));
            RectF rect = new RectF();
            if (bounds2 != null) {
                matrix.mapRect(rect, bounds2);
            }
        }
    }


    /**
     * Resets sourceType to -1 and blendMode to 1 but starts no load; loadPath does that.
     */
    public void setPath(String value) {
        sourceType = -1;
        blendMode = 1;
        path = value;
    }

    public void setShowColor(boolean showColor) {
        sourceType = 0;
        this.showColor = showColor;
    }


    @Override
    public void draw(Canvas canvas) {
        paint.setColor(color);
        if (showColor) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        } else if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The matrix is rebuilt on every draw from the current layer size, so a resized layer
            // stays filled.
            setScale(bitmap);
            canvas.drawBitmap(bitmap, matrix, paint);
        } else if (drawable instanceof BitmapHolder) {
            Bitmap bitmap = ((BitmapHolder) drawable).getCurrentBitmap();
            if (bitmap != null) {
                // Holder bitmaps are stretched into bounds2, which setDrawable sets to the layer
                // size, or into the full layer if no bounds exist yet.
                RectF dst = bounds2 != null ? bounds2 : new RectF(0, 0, getWidth(), getHeight());
                canvas.drawBitmap(bitmap, null, dst, paint);
            }
        } else {
            // With no image, or a drawable of any other type, the color fill is drawn instead.
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }


    /**
     * Returns the loader without starting it; the caller must run it, and the result arrives
     * through onLoaded.
     */
    public ImageLoader loadPath(String path) {
        loaded = false;
        ImageLoader task = new ImageLoader(getContext(), "photo",
                path, radius, customImage);
        task.setCallback(this);
        return task;
    }

    public int getBlendMode2() {
        return blendMode;
    }

    public ColorParams getFilter() {
        return filter;
    }

    public String getUri() {
        return uri;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getRadius() {
        return radius;
    }


    public String getPath() {
        return path;
    }

    public ImageLoader loadUri(Uri uri) {
        loaded = false;
        ImageLoader task = new ImageLoader(getContext(), "photo",
                String.valueOf(uri), radius, customImage);
        task.setCallback(this);
        return task;
    }

    public String getTypeName() {
        return "FREE_BACKGROUND";
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * A non-Drawable result makes the cast throw ClassCastException.
     */
    @Override
    public void onLoaded(Object object) {
        setDrawable((Drawable) object);
    }

    @Override
    public int getType() {
        return 1;
    }


    public void setDrawable(Drawable value) {
        drawable = value;
        if (drawable != null) {
            // A plain bitmap keeps its own pixel size as bounds, which the scale matrix then maps.
            // A holder gets the layer size, because draw stretches it there. Any other drawable
            // uses a copy of its current bounds.
            if (drawable instanceof BitmapDrawable) {
                bounds2 = new RectF(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
            } else if (drawable instanceof BitmapHolder) {
                BitmapHolder resizeImage = (BitmapHolder) drawable;
                Bitmap bitmap = resizeImage.getCurrentBitmap();
                if (bitmap != null) {
                    bounds2 = new RectF(0, 0, getWidth(), getHeight());
                }
            } else {
                bounds2 = new RectF(drawable.copyBounds());
            }
        }
        reset();
    }


    public List deserialize(com.alibaba.fastjson.JSONObject jObject, PageMode mode) {
        com.alibaba.fastjson.JSONObject child = jObject.getJSONObject("PARAMS");
        // Without a PARAMS object nothing is restored and null is returned. When PARAMS exists but
        // the chosen source is null, an empty list is returned instead.
        if (child != null) {
            paramsLoaded = true;
            // SHOW_COLOR, CUSTOM_IMAGE and RADIUS must be present, because their boxed values are
            // unboxed and a missing key throws NullPointerException. A missing COLOR or SCALE
            // reads as 0.
            showColor = child.getBoolean("SHOW_COLOR");
            path = child.getString("PATH");
            color = child.getIntValue("COLOR");
            customImage = child.getBoolean("CUSTOM_IMAGE");
            scale = child.getFloatValue("SCALE");
            uri = child.getString("URI");
            radius = child.getInteger("RADIUS");

            // The source to reload follows customImage: PATH for a custom image, otherwise URI.
            // The result holds that single loader.
            String path = null;
            if (customImage) {
                path = this.path;
            } else {
                path = this.uri;
            }
            List list = new ArrayList();
            if (path != null) {
                list.add(loadPath(path));
            }
            return list;
        }
        return null;
    }


    @Override
    public void serialize(JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();
        jsonWriter.name("LAYER");
        jsonWriter.value(getTypeName());
        jsonWriter.name("PARAMS");
        jsonWriter.beginObject();
        // URI and PATH are left out when null, and deserialize reads them back as null; it does
        // not read WIDTH or HEIGHT.
        if (uri != null) {
            jsonWriter.name("URI");
            jsonWriter.value(uri);
        }
        if (path != null) {
            jsonWriter.name("PATH");
            jsonWriter.value(path.toString());
        }

        jsonWriter.name("COLOR");
        jsonWriter.value(color);
        jsonWriter.name("SHOW_COLOR");
        jsonWriter.value(showColor);
        jsonWriter.name("CUSTOM_IMAGE");
        jsonWriter.value(customImage);
        jsonWriter.name("SCALE");
        jsonWriter.value(scale);
        jsonWriter.name("WIDTH");
        jsonWriter.value(getWidth());
        jsonWriter.name("HEIGHT");
        jsonWriter.value(getHeight());
        jsonWriter.name("RADIUS");
        jsonWriter.value(radius);
        jsonWriter.endObject();
        jsonWriter.endObject();
    }


    public void setUri(String uri) {
        this.uri = uri;
    }

    public boolean isShowColor() {
        return showColor;
    }

    public void setBlendMode(int blendMode) {
        this.blendMode = blendMode;
    }


    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setFilter(ColorParams value) {
        filter = value;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * index is never reassigned, so this is always 0, and setLayerState below ignores its
     * argument.
     */
    @Override
    public int getLayerIndex() {
        return index;
    }

    @Override
    public void setLayerState(int state) {
    }

    @Override
    public boolean consumeTouch(MotionEvent event) {
        return false;
    }

    /**
     * Clears customImage, so a later deserialize of the saved state reloads from URI rather than
     * PATH.
     */
    public void setColor(int color) {
        customImage = false;
        this.color = color;
        reset();
    }

    @Override
    public void release() {

    }


    /**
     * Every touch and gesture callback from here on declines the event by returning false or doing
     * nothing.
     */
    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onTouchMove(MotionEvent event) {

    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        return false;
    }

    @Override
    public boolean onRotate(GestureEvent event) {
        return false;
    }

    /**
     * Always 0. The value set through setPath or setBlendMode is read through getBlendMode2
     * instead.
     */
    @Override
    public int getBlendMode() {
        return 0;
    }


    @Override
    public LayerGroup getTask() {
        return null;
    }

    public boolean isCustomImage() {
        return customImage;
    }

    public void setCustomImage(boolean customImage) {
        this.customImage = customImage;
    }
}

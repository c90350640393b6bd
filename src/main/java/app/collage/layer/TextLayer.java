/*
 * Draws one line of text whose position and size are fractions of the layer, so it scales with the
 * layer's bounds. deserialize overwrites only the keys that are present, except that the colour
 * falls back to opaque white. textBounds computes the text's box with the same size and centred
 * alignment that drawContent uses, and onDown tests touches against that box. Only after a hit
 * does onScroll move the text; serialize writes every key back.
 */
package app.collage.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.JsonWriter;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import app.imageview.BaseGestureView;
import app.imageview.PageMode;
import jobs.Job;

/**
 * A line of text over the picture: TEXT in COLOR, SIZE high (a fraction of the layer height),
 * centred at X, Y (fractions of the layer); a touch on it moves it. Saved with SHOW_STATE.
 */
public class TextLayer extends Layer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The defaults put an empty line at the layer centre, a tenth of the layer height tall.
     */
    private String text = "";
    private float x = 0.5f;
    private float y = 0.5f;
    private float size = 0.1f;
    private boolean grabbed;

    public TextLayer(Context context, BaseGestureView view) {
        super(context, view);
        // Centre alignment makes drawText's x the middle of the line, which textBounds relies on.
        paint.setTextAlign(Paint.Align.CENTER);
        setEnabled(true);
    }

    public void deserialize(JSONObject json, PageMode pageMode) {
        if (json.getString("TEXT") != null) {
            text = json.getString("TEXT");
        }
        x = json.containsKey("X") ? json.getFloatValue("X") : x;
        y = json.containsKey("Y") ? json.getFloatValue("Y") : y;
        size = json.containsKey("SIZE") ? json.getFloatValue("SIZE") : size;
        // Unlike the other keys, a missing COLOR resets to opaque white instead of keeping the
        // current colour.
        paint.setColor(json.containsKey("COLOR") ? json.getIntValue("COLOR") : 0xFFFFFFFF);
    }

    /** The text's box in the layer; the baseline sits at Y. */
    private RectF textBounds() {
        // Also sets the paint's text size as a side effect; for example, size 0.1 on a 600 px high
        // layer gives 60 px text. ascent is negative, so the box top lies above the baseline.
        paint.setTextSize(size * getHeight());
        float width = paint.measureText(text);
        float cx = x * getWidth();
        float baseline = y * getHeight();
        return new RectF(cx - width / 2f, baseline + paint.ascent(), cx + width / 2f, baseline + paint.descent());
    }

    @Override
    protected void drawContent(Canvas canvas) {
        paint.setTextSize(size * getHeight());
        canvas.drawText(text, x * getWidth(), y * getHeight(), paint);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Empty text is never grabbed, and a miss returns false.
        grabbed = !text.isEmpty() && textBounds().contains(e.getX(), e.getY());
        return grabbed;
    }

    @Override
    public boolean isSelected() {
        return grabbed;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!grabbed) {
            return false;
        }
        // The scroll distance is the previous position minus the current one, so it is subtracted,
        // and it is divided to stay a fraction; x and y are not clamped.
        x -= distanceX / getWidth();
        y -= distanceY / getHeight();
        return true;
    }

    @Override
    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("LAYER").value("Text");
        writer.name("SHOW_STATE").value(getLayerIndex());
        writer.name("TEXT").value(text);
        writer.name("X").value(x);
        writer.name("Y").value(y);
        writer.name("SIZE").value(size);
        writer.name("COLOR").value(paint.getColor());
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
}

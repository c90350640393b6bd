/*
 * Holds a list of strokes that deserialize appends from the STROKES array and serialize writes
 * back in the same shape. Points and width are scaled by the layer's current size at draw time, so
 * the strokes follow any change in the layer's dimensions. The layer takes no touches, runs no job
 * and reports blend mode 0.
 */
package app.collage.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.JsonWriter;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.imageview.BaseGestureView;
import app.imageview.PageMode;
import jobs.Job;

/**
 * Brush strokes painted over the picture. Each stroke has a COLOR, a WIDTH (a fraction of the
 * layer width) and its POINTS as x, y pairs in fractions of the layer. Saved with SHOW_STATE.
 */
public class BrushLayer extends Layer {
    private final List<Stroke> strokes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushLayer(Context context, BaseGestureView view) {
        super(context, view);
        // Strokes are drawn as outlines with round caps and joins, not as filled shapes.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void deserialize(JSONObject json, PageMode pageMode) {
        JSONArray array = json.getJSONArray("STROKES");
        // Without STROKES nothing is added; deserialize appends, so strokes from an earlier call
        // stay.
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            JSONArray points = item.getJSONArray("POINTS");
            // A stroke with no POINTS gets an empty array, which drawContent skips.
            float[] values = new float[points == null ? 0 : points.size()];
            for (int j = 0; j < values.length; j++) {
                values[j] = points.getFloatValue(j);
            }
            strokes.add(new Stroke(item.getIntValue("COLOR"), item.getFloatValue("WIDTH"), values));
        }
    }

    @Override
    protected void drawContent(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        for (Stroke stroke : strokes) {
            // A stroke needs at least one x, y pair before a path can be started.
            if (stroke.points.length < 2) {
                continue;
            }
            Path path = new Path();
            path.moveTo(stroke.points[0] * w, stroke.points[1] * h);
            // The i + 1 bound drops an odd trailing value: with 5 values, pairs 0-1 and 2-3 are
            // drawn and value 4 is ignored.
            for (int i = 2; i + 1 < stroke.points.length; i += 2) {
                path.lineTo(stroke.points[i] * w, stroke.points[i + 1] * h);
            }
            paint.setColor(stroke.color);
            // The width scales with the layer width: 0.01 on a 1080-pixel layer gives a 10.8-pixel
            // line.
            paint.setStrokeWidth(stroke.width * w);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("LAYER").value("BrushNewLayer");
        // SHOW_STATE stores the layer's index, as returned by getLayerIndex().
        writer.name("SHOW_STATE").value(getLayerIndex());
        writer.name("STROKES").beginArray();
        for (Stroke stroke : strokes) {
            writer.beginObject();
            writer.name("COLOR").value(stroke.color);
            writer.name("WIDTH").value(stroke.width);
            writer.name("POINTS").beginArray();
            for (float value : stroke.points) {
                writer.value(value);
            }
            writer.endArray();
            writer.endObject();
        }
        writer.endArray();
        writer.endObject();
    }

    @Override
    public Job getTask() {
        // The layer has no job to run.
        return null;
    }

    @Override
    public boolean consumeTouch(MotionEvent event) {
        // Returns false, so this layer never takes a touch.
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
     * Each stroke is fixed once read; strokes are only ever added to the list.
     */
    private static class Stroke {
        private final int color;
        private final float width;
        private final float[] points;

        Stroke(int color, float width, float[] points) {
            this.color = color;
            this.width = width;
            this.points = points;
        }
    }
}

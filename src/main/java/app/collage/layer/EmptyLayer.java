/*
 * Acts as a layer with nothing in it. It draws nothing, writes nothing when serialized, has no
 * load job, declines touches and reports the EMPTY_LAYER blend code.
 */
package app.collage.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.JsonWriter;
import android.view.MotionEvent;

import app.editor.LayerTypes;
import app.imageview.BaseGestureView;
import jobs.Job;

public class EmptyLayer extends Layer {
    public EmptyLayer(Context c, BaseGestureView view) {
        super(c, view);
    }

    @Override
    protected void drawContent(Canvas canvas) {

    }

    /**
     * A null job means callers get no work to schedule for this layer.
     */
    @Override
    public Job getTask() {
        return null;
    }

    @Override
    public void serialize(JsonWriter jsonWriter) {

    }

    @Override
    public boolean consumeTouch(MotionEvent event) {
        return false;
    }

    @Override
    public int getBlendMode() {
        return LayerTypes.EMPTY_LAYER;
    }

    @Override
    public void onTouchMove(MotionEvent event) {

    }
}

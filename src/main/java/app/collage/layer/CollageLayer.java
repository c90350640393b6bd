package app.collage.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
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
 * The photos of a collage layout, one in each cell. A cell is a rect in fractions of the layer
 * bounds; its photo fills the cell (centre crop) and is moved (scroll) and zoomed (pinch) inside
 * it by touch. Saved as CELLS: IMAGE, LEFT, TOP, RIGHT, BOTTOM, OFFSET_X, OFFSET_Y, ZOOM.
 */
public class CollageLayer extends Layer {
    private final List<Cell> cells = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Cell selected;

    public CollageLayer(Context context, BaseGestureView view) {
        super(context, view);
        // Touches come through the view's gesture detectors (onScroll, onScale).
        setEnabled(true);
    }

    /** The cells in order, each with the load of its photo; the loads are the returned jobs. */
    public List deserialize(JSONObject json, PageMode pageMode) {
        List jobs = new ArrayList();
        JSONArray array = json.getJSONArray("CELLS");
        if (array == null) {
            return jobs;
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            Cell cell = new Cell(new RectF(item.getFloatValue("LEFT"), item.getFloatValue("TOP"),
                    item.getFloatValue("RIGHT"), item.getFloatValue("BOTTOM")), item.getString("IMAGE"));
            cell.offsetX = item.getFloatValue("OFFSET_X");
            cell.offsetY = item.getFloatValue("OFFSET_Y");
            if (item.containsKey("ZOOM")) {
                cell.zoom = item.getFloatValue("ZOOM");
            }
            cells.add(cell);
            if (cell.image != null) {
                ImageLoader loader = new ImageLoader(getContext(), "photo", cell.image, 0, true);
                loader.setCallback(cell);
                jobs.add(loader);
            }
        }
        return jobs;
    }

    public String getTypeName() {
        return "COLLAGE";
    }

    public int getCellCount() {
        return cells.size();
    }

    /** The photo of the cell at index, null until loaded. */
    public Bitmap getBitmap(int index) {
        return cells.get(index).bitmap;
    }

    /** Shows bitmap (an edited copy of the photo) in the cell at index. */
    public void setBitmap(int index, Bitmap bitmap) {
        cells.get(index).bitmap = bitmap;
        reset();
    }

    private RectF cellRect(Cell cell) {
        float w = getRotation();
        float h = getScale();
        return new RectF(cell.frame.left * w, cell.frame.top * h, cell.frame.right * w, cell.frame.bottom * h);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        for (Cell cell : cells) {
            Bitmap bitmap = cell.bitmap;
            if (bitmap == null) {
                continue;
            }
            RectF rect = cellRect(cell);
            float scale = Math.max(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight()) * cell.zoom;
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(rect.centerX() + cell.offsetX * rect.width() - bitmap.getWidth() * scale / 2f,
                    rect.centerY() + cell.offsetY * rect.height() - bitmap.getHeight() * scale / 2f);
            canvas.save();
            canvas.clipRect(rect);
            canvas.drawBitmap(bitmap, matrix, paint);
            canvas.restore();
        }
    }

    /** Takes the down when it lands in a cell, which becomes the one that touches move. */
    @Override
    public boolean onDown(MotionEvent e) {
        selected = null;
        for (int i = cells.size() - 1; i >= 0; i--) {
            if (cellRect(cells.get(i)).contains(e.getX(), e.getY())) {
                selected = cells.get(i);
                break;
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
        RectF rect = cellRect(selected);
        selected.offsetX -= distanceX / rect.width();
        selected.offsetY -= distanceY / rect.height();
        return true;
    }

    /** Zooms the photo in its cell, never below filling it. */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (selected == null) {
            return false;
        }
        selected.zoom = Math.max(1f, selected.zoom * detector.getScaleFactor());
        return true;
    }

    @Override
    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("LAYER").value(getTypeName());
        writer.name("CELLS").beginArray();
        for (Cell cell : cells) {
            writer.beginObject();
            writer.name("IMAGE").value(cell.image);
            writer.name("LEFT").value(cell.frame.left);
            writer.name("TOP").value(cell.frame.top);
            writer.name("RIGHT").value(cell.frame.right);
            writer.name("BOTTOM").value(cell.frame.bottom);
            writer.name("OFFSET_X").value(cell.offsetX);
            writer.name("OFFSET_Y").value(cell.offsetY);
            writer.name("ZOOM").value(cell.zoom);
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

    /** One cell: its rect in fractions of the layer, its photo, and the photo's offset (in cell sizes) and zoom. */
    private class Cell implements LayerCallback {
        private final RectF frame;
        private final String image;
        private volatile Bitmap bitmap;
        private float offsetX;
        private float offsetY;
        private float zoom = 1f;

        Cell(RectF frame, String image) {
            this.frame = frame;
            this.image = image;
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
            return CollageLayer.this.getContext();
        }
    }
}

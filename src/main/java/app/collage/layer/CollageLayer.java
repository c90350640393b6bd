package app.collage.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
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
 * it by touch; the touched cell's photo is also flipped, turned, zoomed, swapped with the next
 * cell's or replaced by the editor's operations. A layout gives the cells new rects; the borders
 * (outer margin, inner gap, rounded corners, canvas pixels) are kept between them. Saved as CELLS: IMAGE, LEFT, TOP, RIGHT, BOTTOM,
 * OFFSET_X, OFFSET_Y, ZOOM, ROTATION, FLIP_X, FLIP_Y.
 */
public class CollageLayer extends Layer {
    private final List<Cell> cells = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Cell selected;
    private float outerBorder;
    private float innerBorder;
    private float filletBorder;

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
            cell.rotation = item.getFloatValue("ROTATION");
            cell.flipX = item.getBooleanValue("FLIP_X");
            cell.flipY = item.getBooleanValue("FLIP_Y");
            cells.add(cell);
            if (cell.image != null) {
                jobs.add(cell.load());
            }
        }
        return jobs;
    }

    /** Mirrors the touched cell's photo across its width (horizontal) or its height. */
    public void flipSelected(boolean horizontal) {
        if (selected != null) {
            if (horizontal) {
                selected.flipX = !selected.flipX;
            } else {
                selected.flipY = !selected.flipY;
            }
            reset();
        }
    }

    public void rotateSelected(float degrees) {
        if (selected != null) {
            selected.rotation = (selected.rotation + degrees + 360f) % 360f;
            reset();
        }
    }

    /** Zooms the touched cell's photo by factor, within 0.5 to 3; returns its zoom (1 with none touched). */
    public float zoomSelected(float factor) {
        if (selected == null) {
            return 1f;
        }
        selected.zoom = Math.max(0.5f, Math.min(3f, selected.zoom * factor));
        reset();
        return selected.zoom;
    }

    /** Swaps the touched cell's photo with the next cell's (the first after the last). */
    public void swapSelected() {
        if (selected == null || cells.size() < 2) {
            return;
        }
        Cell other = cells.get((cells.indexOf(selected) + 1) % cells.size());
        String image = selected.image;
        Bitmap bitmap = selected.bitmap;
        selected.image = other.image;
        selected.bitmap = other.bitmap;
        other.image = image;
        other.bitmap = bitmap;
        reset();
    }

    /** Puts the photo at image into the touched cell; returns its load, null with none touched. */
    public ImageLoader replaceSelected(String image) {
        if (selected == null) {
            return null;
        }
        selected.image = image;
        return selected.load();
    }

    /** Lays the photos out in the frames (fractions of the canvas), in order; moves are undone. */
    public void setLayout(List<RectF> frames) {
        for (int i = 0; i < cells.size() && i < frames.size(); i++) {
            Cell cell = cells.get(i);
            cell.frame.set(frames.get(i));
            cell.offsetX = 0f;
            cell.offsetY = 0f;
        }
        reset();
    }

    /** The margin around the cells, in canvas pixels. */
    public void setOuterBorder(float width) {
        outerBorder = width;
        reset();
    }

    /** The gap between two cells, in canvas pixels. */
    public void setInnerBorder(float width) {
        innerBorder = width;
        reset();
    }

    /** The radius of the cells' corners, in canvas pixels. */
    public void setFilletBorder(float width) {
        filletBorder = width;
        reset();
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
        float w = getWidth() - 2 * outerBorder;
        float h = getHeight() - 2 * outerBorder;
        RectF frame = cell.frame;
        // Half the gap on each side that another cell shares.
        float gap = innerBorder / 2;
        return new RectF(outerBorder + frame.left * w + (frame.left > 0f ? gap : 0f),
                outerBorder + frame.top * h + (frame.top > 0f ? gap : 0f),
                outerBorder + frame.right * w - (frame.right < 1f ? gap : 0f),
                outerBorder + frame.bottom * h - (frame.bottom < 1f ? gap : 0f));
    }

    @Override
    protected void drawContent(Canvas canvas) {
        for (Cell cell : cells) {
            Bitmap bitmap = cell.bitmap;
            if (bitmap == null) {
                continue;
            }
            RectF rect = cellRect(cell);
            // A photo turned a quarter fills the cell with its sides swapped.
            boolean turned = cell.rotation % 180f != 0f;
            float width = turned ? bitmap.getHeight() : bitmap.getWidth();
            float height = turned ? bitmap.getWidth() : bitmap.getHeight();
            float scale = Math.max(rect.width() / width, rect.height() / height) * cell.zoom;
            Matrix matrix = new Matrix();
            matrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            matrix.postScale(cell.flipX ? -scale : scale, cell.flipY ? -scale : scale);
            matrix.postRotate(cell.rotation);
            matrix.postTranslate(rect.centerX() + cell.offsetX * rect.width(), rect.centerY() + cell.offsetY * rect.height());
            canvas.save();
            Path clip = new Path();
            clip.addRoundRect(rect, filletBorder, filletBorder, Path.Direction.CW);
            canvas.clipPath(clip);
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

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (selected == null) {
            return false;
        }
        zoomSelected(detector.getScaleFactor());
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
            writer.name("ROTATION").value(cell.rotation);
            writer.name("FLIP_X").value(cell.flipX);
            writer.name("FLIP_Y").value(cell.flipY);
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
     * One cell: its rect in fractions of the layer, its photo, and the photo's offset (in cell
     * sizes), zoom, turn (degrees) and mirroring.
     */
    private class Cell implements LayerCallback {
        private final RectF frame;
        private String image;
        private volatile Bitmap bitmap;
        private float offsetX;
        private float offsetY;
        private float zoom = 1f;
        private float rotation;
        private boolean flipX;
        private boolean flipY;

        Cell(RectF frame, String image) {
            this.frame = frame;
            this.image = image;
        }

        ImageLoader load() {
            ImageLoader loader = new ImageLoader(CollageLayer.this.getContext(), "photo", image, 0, true);
            loader.setCallback(this);
            return loader;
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

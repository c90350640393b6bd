// Stand-in for the cutout engine's com.fenvaro.cutout.view.CutoutView2 (the engine is not
// available). A plain mask editor: the finger paints the part of the photo to keep (cut and
// restore modes) or rubs it out (erase mode), a shape fills the mask with a path, each stroke can
// be undone and redone, and cutout() keeps the masked part of the photo, showing it as a preview
// or saving it as a PNG under the pictures folder in a subfolder named by setSaveName.
package com.fenvaro.cutout.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CutoutView2 extends DetailView {

    private static final int MODE_ERASE = 0;
    private static final int MODE_SHAPE = 2;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Bitmap> undoStack = new ArrayList<>();
    private final List<Bitmap> redoStack = new ArrayList<>();
    private CutoutViewListener listener;
    private Bitmap bitmap;
    private Bitmap mask;
    private Canvas maskCanvas;
    private Bitmap result;
    private float bitmapRadio = 1f;
    private int saveType;
    private String saveName;
    private int paintSize = 10;
    private boolean drawMode = true;
    private boolean cutoutPreview;
    private boolean save;
    private boolean showPoint;
    private int operateMode = 1;
    private int offset;
    private float lastX;
    private float lastY;

    public CutoutView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColorFilter(new PorterDuffColorFilter(Color.argb(120, 255, 64, 64), PorterDuff.Mode.SRC_IN));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setColor(Color.BLACK);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(Color.WHITE);
        pointPaint.setStrokeWidth(2);
    }

    /**
     * The rect of the given aspect ratio (width / height) centred in a w x h area.
     */
    static RectF fitRect(int w, int h, float radio) {
        if (w <= 0 || h <= 0 || radio <= 0) {
            return new RectF();
        }
        float width = w;
        float height = w / radio;
        if (height > h) {
            height = h;
            width = h * radio;
        }
        float left = (w - width) / 2;
        float top = (h - height) / 2;
        return new RectF(left, top, left + width, top + height);
    }

    public void setCutoutViewListener(CutoutViewListener listener) {
        this.listener = listener;
    }

    public void setSaveType(int saveType) {
        this.saveType = saveType;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public void setBitmapRadio(float radio) {
        this.bitmapRadio = radio;
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(mask);
        undoStack.clear();
        redoStack.clear();
        result = null;
        notifyHistory();
        invalidate();
    }

    public void setPaintSize(int paintSize) {
        this.paintSize = paintSize;
    }

    public void setDrawMode(boolean drawMode) {
        this.drawMode = drawMode;
        invalidate();
    }

    public void setCutoutPreview(boolean cutoutPreview) {
        this.cutoutPreview = cutoutPreview;
        invalidate();
    }

    public boolean isCutoutPreview() {
        return cutoutPreview;
    }

    public boolean isReady() {
        return bitmap != null;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public void setOperateMode(int operateMode) {
        this.operateMode = operateMode;
    }

    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
        invalidate();
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void refreshPaint() {
        invalidate();
    }

    /**
     * History state for the screen's undo and redo buttons: 3 nothing to undo or redo, 2 undo
     * only, 1 redo only, 0 both.
     */
    private int history() {
        boolean canUndo = !undoStack.isEmpty();
        boolean canRedo = !redoStack.isEmpty();
        if (canUndo && canRedo) {
            return 0;
        }
        if (canUndo) {
            return 2;
        }
        return canRedo ? 1 : 3;
    }

    private void notifyHistory() {
        if (listener != null) {
            listener.onHistoryChanged(history(), undoStack.size(), redoStack.size());
        }
    }

    private void pushHistory() {
        undoStack.add(mask.copy(Bitmap.Config.ARGB_8888, true));
        redoStack.clear();
    }

    private void restoreMask(Bitmap snapshot) {
        mask.eraseColor(Color.TRANSPARENT);
        maskCanvas.drawBitmap(snapshot, 0, 0, null);
        invalidate();
    }

    public int undo() {
        if (mask != null && !undoStack.isEmpty()) {
            redoStack.add(mask.copy(Bitmap.Config.ARGB_8888, true));
            restoreMask(undoStack.remove(undoStack.size() - 1));
        }
        return history();
    }

    public int redo() {
        if (mask != null && !redoStack.isEmpty()) {
            undoStack.add(mask.copy(Bitmap.Config.ARGB_8888, true));
            restoreMask(redoStack.remove(redoStack.size() - 1));
        }
        return history();
    }

    public void reset() {
        undoStack.clear();
        redoStack.clear();
        if (mask != null) {
            mask.eraseColor(Color.TRANSPARENT);
        }
        result = null;
        cutoutPreview = false;
        notifyHistory();
        invalidate();
    }

    /**
     * Fills the mask with the path, scaled to fit the photo.
     */
    public void setShapePath(Path path) {
        if (mask == null || path == null) {
            return;
        }
        pushHistory();
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Matrix matrix = new Matrix();
        matrix.setRectToRect(bounds, new RectF(0, 0, mask.getWidth(), mask.getHeight()), Matrix.ScaleToFit.CENTER);
        Path scaled = new Path(path);
        scaled.transform(matrix);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        mask.eraseColor(Color.TRANSPARENT);
        maskCanvas.drawPath(scaled, fill);
        notifyHistory();
        invalidate();
    }

    private boolean maskIsEmpty() {
        int[] pixels = new int[mask.getWidth() * mask.getHeight()];
        mask.getPixels(pixels, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight());
        for (int pixel : pixels) {
            if (Color.alpha(pixel) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the masked part of the photo. Without save it is shown as a preview; with save it is
     * handed over with its mask and written to a PNG file. Finishes unsuccessfully while nothing
     * is marked.
     */
    public void cutout(boolean save) {
        if (bitmap == null || maskIsEmpty()) {
            if (listener != null) {
                listener.onCutoutFinished(false);
            }
            return;
        }
        result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint keep = new Paint();
        keep.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, keep);
        if (save) {
            if (listener != null) {
                listener.onCutoutSaved(result, mask);
                listener.onImageSaved(result, writePng(result));
            }
        } else {
            cutoutPreview = true;
            drawMode = false;
            invalidate();
        }
        if (listener != null) {
            listener.onCutoutFinished(true);
        }
    }

    private String writePng(Bitmap bitmap) {
        File base = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = getContext().getFilesDir();
        }
        File folder = new File(base, saveName == null ? "" : saveName);
        folder.mkdirs();
        File file = new File(folder, "cutout_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mask == null || !drawMode || cutoutPreview || operateMode == MODE_SHAPE) {
            return false;
        }
        RectF rect = fitRect(getWidth(), getHeight(), bitmapRadio);
        if (rect.isEmpty()) {
            return false;
        }
        float scale = mask.getWidth() / rect.width();
        float x = (event.getX() - rect.left) * scale;
        float y = (event.getY() + offset - rect.top) * scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pushHistory();
                strokePaint.setStrokeWidth(paintSize * scale);
                strokePaint.setXfermode(operateMode == MODE_ERASE ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
                maskCanvas.drawPoint(x, y, strokePaint);
                break;
            case MotionEvent.ACTION_MOVE:
                maskCanvas.drawLine(lastX, lastY, x, y, strokePaint);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                maskCanvas.drawLine(lastX, lastY, x, y, strokePaint);
                notifyHistory();
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = fitRect(getWidth(), getHeight(), bitmapRadio);
        if (cutoutPreview && result != null) {
            canvas.drawBitmap(result, null, rect, bitmapPaint);
            return;
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, rect, bitmapPaint);
            canvas.drawBitmap(mask, null, rect, maskPaint);
        }
        if (showPoint) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, paintSize / 2f, pointPaint);
        }
    }
}

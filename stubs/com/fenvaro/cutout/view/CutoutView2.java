// Stand-in for the cutout engine's (com.fenvaro.cutout) editing view, which cannot be had here (its
// segmentation is native). This one keeps a mask over the image: it starts from a plain threshold
// against the colour of the image border, and the user edits it by hand (erase, restore, "smart"
// strokes that keep only pixels unlike the border colour) or replaces it with a shape. cutout()
// applies the mask, crops to what is left and, when saving, writes a PNG file into the folder that
// the save name names under the app's Pictures (where the callers read their stickers).
package com.fenvaro.cutout.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

import util.ShopConstants;

public class CutoutView2 extends DetailView {
    /** Summed RGB distance from the border colour above which a pixel counts as subject. */
    private static final int THRESHOLD = 60;
    private static final int HISTORY_LIMIT = 10;

    private Bitmap source;
    /** Mean colour of the image border, taken as the background. */
    private int[] borderColour;
    private Bitmap mask;
    private Bitmap composite;
    private float bitmapRadio;
    private int saveType;
    private String saveName = "cutout";
    private int paintSize = 10;
    private int offset;
    private int operateMode;
    private boolean drawMode;
    private boolean cutoutPreview;
    private boolean save;
    private boolean showPoint;
    private final Deque<Bitmap> undoStack = new ArrayDeque<>();
    private final Deque<Bitmap> redoStack = new ArrayDeque<>();

    private final RectF fitRect = new RectF();
    private final Matrix viewToBitmap = new Matrix();
    private final Path strokePath = new Path();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean stroking;

    public CutoutView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        dimPaint.setAlpha(80);
        pointPaint.setColor(Color.WHITE);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        refreshPaint();
    }

    public void setSaveType(int saveType) {
        this.saveType = saveType;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public void setBitmapRadio(float radio) {
        this.bitmapRadio = radio;
        requestLayout();
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        source = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        mask = thresholdMask(source);
        undoStack.clear();
        redoStack.clear();
        updateComposite();
        notifyHistory();
    }

    public boolean isReady() {
        return source != null && mask != null;
    }

    public void setPaintSize(int paintSize) {
        this.paintSize = paintSize;
    }

    /** Applies the current paint size to the brush and to the size marker. */
    public void refreshPaint() {
        strokePaint.setStrokeWidth(paintSize * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setDrawMode(boolean drawMode) {
        this.drawMode = drawMode;
    }

    public void setCutoutPreview(boolean preview) {
        this.cutoutPreview = preview;
        invalidate();
    }

    public boolean isCutoutPreview() {
        return cutoutPreview;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    /** 0 smart brush, 1 erase, 2 shape, 3 restore. */
    public void setOperateMode(int operateMode) {
        this.operateMode = operateMode;
    }

    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
        invalidate();
    }

    /** Vertical distance in pixels between the finger and the point that is drawn. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** Replaces the mask with the shape, scaled to fit the image and centred on it. */
    public void setShapePath(Path shape) {
        if (!isReady() || shape == null) {
            return;
        }
        pushUndo();
        RectF bounds = new RectF();
        shape.computeBounds(bounds, true);
        Bitmap newMask = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bounds.width() > 0 && bounds.height() > 0) {
            float scale = Math.min(source.getWidth() / bounds.width(), source.getHeight() / bounds.height());
            Matrix m = new Matrix();
            m.setTranslate(-bounds.left, -bounds.top);
            m.postScale(scale, scale);
            m.postTranslate((source.getWidth() - bounds.width() * scale) / 2f,
                    (source.getHeight() - bounds.height() * scale) / 2f);
            Path scaled = new Path(shape);
            scaled.transform(m);
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setColor(Color.BLACK);
            new Canvas(newMask).drawPath(scaled, fill);
        }
        mask = newMask;
        updateComposite();
        notifyHistory();
    }

    public int undo() {
        if (!undoStack.isEmpty()) {
            redoStack.push(mask);
            mask = undoStack.pop();
            updateComposite();
        }
        return notifyHistory();
    }

    public int redo() {
        if (!redoStack.isEmpty()) {
            undoStack.push(mask);
            mask = redoStack.pop();
            updateComposite();
        }
        return notifyHistory();
    }

    /** Back to the threshold mask, with no history. */
    public void reset() {
        if (!isReady()) {
            return;
        }
        mask = thresholdMask(source);
        undoStack.clear();
        redoStack.clear();
        cutoutPreview = false;
        updateComposite();
        notifyHistory();
        if (listener != null) {
            listener.onProgressReset(-1);
        }
    }

    /**
     * Cuts the subject out: the masked image cropped to the mask. With save (and setSave(true)) the
     * result is written as a PNG and reported; otherwise it is shown as a preview.
     */
    public void cutout(boolean save) {
        Bitmap result = isReady() ? cropToMask() : null;
        if (result == null) {
            if (listener != null) {
                listener.onCutoutCancelled();
                listener.onDialogDismissed(false);
            }
            return;
        }
        if (save && this.save) {
            String path = writePng(result);
            if (listener != null) {
                listener.onBitmapsReady(result, mask.copy(Bitmap.Config.ARGB_8888, false));
                listener.onSaved(result, path);
                listener.onDialogDismissed(path != null);
            }
        } else {
            cutoutPreview = true;
            drawMode = false;
            invalidate();
            if (listener != null) {
                listener.onDialogDismissed(false);
            }
        }
    }

    private String writePng(Bitmap bitmap) {
        File dir = new File(ShopConstants.getExternalDir(getContext(), Environment.DIRECTORY_PICTURES), saveName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, saveType + "_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap cropToMask() {
        int w = mask.getWidth();
        int h = mask.getHeight();
        int[] alpha = new int[w * h];
        mask.getPixels(alpha, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if ((alpha[y * w + x] >>> 24) != 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        if (right < 0) {
            return null;
        }
        return Bitmap.createBitmap(composite, left, top, right - left + 1, bottom - top + 1);
    }

    private Bitmap thresholdMask(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        long r = 0, g = 0, b = 0;
        int n = 0;
        for (int x = 0; x < w; x++) {
            int top = px[x];
            int bottom = px[(h - 1) * w + x];
            r += Color.red(top) + Color.red(bottom);
            g += Color.green(top) + Color.green(bottom);
            b += Color.blue(top) + Color.blue(bottom);
            n += 2;
        }
        for (int y = 1; y < h - 1; y++) {
            int left = px[y * w];
            int right = px[y * w + w - 1];
            r += Color.red(left) + Color.red(right);
            g += Color.green(left) + Color.green(right);
            b += Color.blue(left) + Color.blue(right);
            n += 2;
        }
        borderColour = new int[]{(int) (r / n), (int) (g / n), (int) (b / n)};
        for (int i = 0; i < px.length; i++) {
            px[i] = isSubject(px[i], borderColour[0], borderColour[1], borderColour[2]) ? Color.BLACK : Color.TRANSPARENT;
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
    }

    private static boolean isSubject(int c, int br, int bg, int bb) {
        if (Color.alpha(c) < 128) {
            return false;
        }
        return Math.abs(Color.red(c) - br) + Math.abs(Color.green(c) - bg) + Math.abs(Color.blue(c) - bb) > THRESHOLD;
    }

    private void pushUndo() {
        undoStack.push(mask.copy(Bitmap.Config.ARGB_8888, true));
        while (undoStack.size() > HISTORY_LIMIT) {
            undoStack.removeLast();
        }
        redoStack.clear();
    }

    private int notifyHistory() {
        boolean canUndo = !undoStack.isEmpty();
        boolean canRedo = !redoStack.isEmpty();
        int state = canUndo && canRedo ? 0 : canUndo ? 2 : canRedo ? 1 : 3;
        if (listener != null) {
            listener.onCutoutProgress(state, undoStack.size(), redoStack.size());
        }
        return state;
    }

    private void updateComposite() {
        composite = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(composite);
        c.drawBitmap(source, 0, 0, null);
        Paint in = new Paint();
        in.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        c.drawBitmap(mask, 0, 0, in);
        invalidate();
    }

    private void applyStroke(Path path) {
        pushUndo();
        Paint p = new Paint(strokePaint);
        p.setStrokeWidth(strokePaint.getStrokeWidth() * bitmapScale());
        p.setColor(Color.BLACK);
        if (operateMode == 1) {
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            new Canvas(mask).drawPath(path, p);
        } else if (operateMode == 3) {
            new Canvas(mask).drawPath(path, p);
        } else {
            // smart brush: under the stroke, keep exactly the pixels unlike the border colour
            Bitmap stroke = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
            new Canvas(stroke).drawPath(path, p);
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            float half = p.getStrokeWidth() / 2f + 1;
            Rect area = new Rect((int) Math.max(0, bounds.left - half), (int) Math.max(0, bounds.top - half),
                    (int) Math.min(mask.getWidth(), bounds.right + half + 1),
                    (int) Math.min(mask.getHeight(), bounds.bottom + half + 1));
            for (int y = area.top; y < area.bottom; y++) {
                for (int x = area.left; x < area.right; x++) {
                    if (Color.alpha(stroke.getPixel(x, y)) != 0) {
                        boolean subject = isSubject(source.getPixel(x, y), borderColour[0], borderColour[1], borderColour[2]);
                        mask.setPixel(x, y, subject ? Color.BLACK : Color.TRANSPARENT);
                    }
                }
            }
        }
        updateComposite();
        notifyHistory();
    }

    private float bitmapScale() {
        return fitRect.width() > 0 ? source.getWidth() / fitRect.width() : 1f;
    }

    private void updateFit() {
        int w = getWidth();
        int h = getHeight();
        float radio = bitmapRadio > 0 ? bitmapRadio
                : source != null ? source.getWidth() * 1f / source.getHeight() : 0f;
        if (radio <= 0 || w == 0 || h == 0) {
            fitRect.setEmpty();
            return;
        }
        if (w / (float) h > radio) {
            float fw = h * radio;
            fitRect.set((w - fw) / 2f, 0, (w + fw) / 2f, h);
        } else {
            float fh = w / radio;
            fitRect.set(0, (h - fh) / 2f, w, (h + fh) / 2f);
        }
        if (source != null) {
            viewToBitmap.setRectToRect(fitRect, new RectF(0, 0, source.getWidth(), source.getHeight()),
                    Matrix.ScaleToFit.FILL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isReady() || !drawMode || operateMode == 2) {
            return false;
        }
        updateFit();
        float[] pt = {event.getX(), event.getY() + offset};
        viewToBitmap.mapPoints(pt);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                strokePath.reset();
                strokePath.moveTo(pt[0], pt[1]);
                stroking = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (stroking) {
                    strokePath.lineTo(pt[0], pt[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (stroking) {
                    strokePath.lineTo(pt[0], pt[1]);
                    stroking = false;
                    applyStroke(strokePath);
                    strokePath.reset();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                stroking = false;
                strokePath.reset();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isReady()) {
            return;
        }
        updateFit();
        if (!cutoutPreview) {
            canvas.drawBitmap(source, null, fitRect, dimPaint);
        }
        canvas.drawBitmap(composite, null, fitRect, bitmapPaint);
        if (stroking) {
            Matrix toView = new Matrix();
            viewToBitmap.invert(toView);
            Path shown = new Path(strokePath);
            shown.transform(toView);
            Paint p = new Paint(strokePaint);
            p.setColor(operateMode == 1 ? 0x80FF0000 : 0x8000C853);
            canvas.drawPath(shown, p);
        }
        if (showPoint) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, strokePaint.getStrokeWidth() / 2f, pointPaint);
        }
    }
}

// Stand-in for the cutout engine's (com.fenvaro.cutout) shape cutout view, which cannot be had
// here: it shows the image through a shape and saves what lies inside the shape as a PNG, into the
// folder that the save name names under the app's Pictures.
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
import android.graphics.RectF;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import model.ShapeInfo;
import util.ShopConstants;

public class ShapeView extends View {

    public interface ShapeViewListener {
        void onSavedWithParameter(Bitmap bitmap, String path, ShapeInfo shapeInfo);
    }

    private Bitmap bitmap;
    private Path shapePath;
    private int shapeIndex;
    private String saveName = "shape";
    private ShapeViewListener listener;
    private final RectF fitRect = new RectF();
    private final Paint dimPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setAlpha(80);
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public void setShapeIndex(int shapeIndex) {
        this.shapeIndex = shapeIndex;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setShapeViewListener(ShapeViewListener listener) {
        this.listener = listener;
    }

    public void setShapePath(Path path) {
        this.shapePath = path;
        invalidate();
    }

    /** The image inside the shape, the shape scaled to fit the image and centred on it. */
    private Bitmap cutShape() {
        if (bitmap == null || shapePath == null) {
            return null;
        }
        RectF bounds = new RectF();
        shapePath.computeBounds(bounds, true);
        if (bounds.isEmpty()) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = Math.min(w / bounds.width(), h / bounds.height());
        Matrix m = new Matrix();
        m.setTranslate(-bounds.left, -bounds.top);
        m.postScale(scale, scale);
        float dx = (w - bounds.width() * scale) / 2f;
        float dy = (h - bounds.height() * scale) / 2f;
        m.postTranslate(dx, dy);
        Path scaled = new Path(shapePath);
        scaled.transform(m);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(Color.BLACK);
        c.drawPath(scaled, fill);
        Paint in = new Paint(Paint.FILTER_BITMAP_FLAG);
        in.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(bitmap, 0, 0, in);
        int left = (int) Math.max(0, dx);
        int top = (int) Math.max(0, dy);
        int cw = (int) Math.min(w - left, bounds.width() * scale);
        int ch = (int) Math.min(h - top, bounds.height() * scale);
        return Bitmap.createBitmap(out, left, top, Math.max(1, cw), Math.max(1, ch));
    }

    /** Saves the image inside the shape as a PNG and reports it. */
    public void save() {
        Bitmap result = cutShape();
        String path = null;
        if (result != null) {
            File dir = new File(ShopConstants.getExternalDir(getContext(), Environment.DIRECTORY_PICTURES), saveName);
            if (dir.isDirectory() || dir.mkdirs()) {
                File file = new File(dir, "shape" + shapeIndex + "_" + System.currentTimeMillis() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    result.compress(Bitmap.CompressFormat.PNG, 100, out);
                    path = file.getAbsolutePath();
                } catch (IOException e) {
                    path = null;
                }
            }
        }
        if (listener != null) {
            listener.onSavedWithParameter(result, path, result != null ? new ShapeInfo() : null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        float radio = bitmap.getWidth() * 1f / bitmap.getHeight();
        int w = getWidth();
        int h = getHeight();
        if (w / (float) h > radio) {
            float fw = h * radio;
            fitRect.set((w - fw) / 2f, 0, (w + fw) / 2f, h);
        } else {
            float fh = w / radio;
            fitRect.set(0, (h - fh) / 2f, w, (h + fh) / 2f);
        }
        Bitmap cut = cutShape();
        if (cut == null) {
            canvas.drawBitmap(bitmap, null, fitRect, null);
            return;
        }
        canvas.drawBitmap(bitmap, null, fitRect, dimPaint);
        // the shape's cut is centred on the image, so it is centred in fitRect at the same scale
        float s = fitRect.width() / bitmap.getWidth();
        float cw = cut.getWidth() * s;
        float ch = cut.getHeight() * s;
        RectF dst = new RectF(fitRect.centerX() - cw / 2, fitRect.centerY() - ch / 2,
                fitRect.centerX() + cw / 2, fitRect.centerY() + ch / 2);
        canvas.drawBitmap(cut, null, dst, null);
    }
}

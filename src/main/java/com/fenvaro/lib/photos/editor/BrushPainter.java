package com.fenvaro.lib.photos.editor;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.widget.ImageView;

import editor.callback.BlurEditCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Strokes painted with a finger on the editor's picture reveal an edited copy of it (blurred,
 * pixelated …): the picture as it was, the edited copy where the brush went, an eraser stroke
 * takes the edit away again. Strokes are kept in picture pixels, with undo and redo.
 */
class BrushPainter {
    /** One stroke: its points in picture pixels, its width there, and whether it erases. */
    static class Stroke {
        final List<float[]> points = new ArrayList<>();
        final float width;
        final boolean erase;

        Stroke(float width, boolean erase) {
            this.width = width;
            this.erase = erase;
        }
    }

    /** Undo states as the panels read them: 1 only redo, 2 only undo, 3 neither, 0 both. */
    static final int ONLY_REDO = 1;
    static final int ONLY_UNDO = 2;
    static final int NONE = 3;
    static final int BOTH = 0;

    private final ImageView view;
    private Bitmap picture;
    private final BlurEditCallback callback;
    private Bitmap edited;
    private final List<Stroke> strokes = new ArrayList<>();
    private final List<Stroke> undone = new ArrayList<>();
    private float brushSize = 20;
    private boolean erase;
    private float opacity = 1f;
    private boolean showMask;
    private Stroke current;

    /** callback hears the undo state after each stroke. */
    BrushPainter(ImageView view, Bitmap picture, BlurEditCallback callback) {
        this.view = view;
        this.picture = picture;
        this.callback = callback;
    }

    Bitmap getPicture() {
        return picture;
    }

    /** The picture the strokes are painted on; the strokes stay. */
    void setPicture(Bitmap picture) {
        this.picture = picture;
        show();
    }

    void setEdited(Bitmap edited) {
        this.edited = edited;
        show();
    }

    /** The brush width on the screen. */
    void setBrushSize(float size) {
        brushSize = size;
    }

    void setErase(boolean erase) {
        this.erase = erase;
    }

    void setOpacity(float opacity) {
        this.opacity = opacity;
        show();
    }

    void toggleMask() {
        showMask = !showMask;
        show();
    }

    List<Stroke> getStrokes() {
        return new ArrayList<>(strokes);
    }

    /** Takes the finger's strokes on the picture while active. */
    @SuppressLint("ClickableViewAccessibility")
    void setActive(boolean active) {
        view.setOnTouchListener(active ? (v, event) -> onTouch(event) : null);
    }

    private boolean onTouch(MotionEvent event) {
        Matrix inverse = new Matrix();
        view.getImageMatrix().invert(inverse);
        float[] point = {event.getX() - view.getPaddingLeft(), event.getY() - view.getPaddingTop()};
        inverse.mapPoints(point);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            current = new Stroke(inverse.mapRadius(brushSize), erase);
            strokes.add(current);
            undone.clear();
        }
        if (current != null) {
            current.points.add(point);
            show();
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && current != null) {
            current = null;
            callback.onUndoStateChanged(state());
        }
        return true;
    }

    int undo() {
        if (!strokes.isEmpty()) {
            undone.add(strokes.remove(strokes.size() - 1));
            show();
        }
        return state();
    }

    int redo() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            show();
        }
        return state();
    }

    int reset() {
        strokes.clear();
        undone.clear();
        show();
        return state();
    }

    int state() {
        if (strokes.isEmpty()) {
            return undone.isEmpty() ? NONE : ONLY_REDO;
        }
        return undone.isEmpty() ? ONLY_UNDO : BOTH;
    }

    /** Shows the picture as it stands now (or with the painted area in red while the mask shows). */
    void show() {
        view.setImageBitmap(showMask ? mask(Color.RED) : render());
    }

    /** The picture with the edited copy where the strokes went. */
    Bitmap render() {
        Bitmap out = picture.copy(Bitmap.Config.ARGB_8888, true);
        if (edited == null || strokes.isEmpty()) {
            return out;
        }
        Bitmap layer = mask(Color.BLACK);
        Paint inside = new Paint();
        inside.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        new Canvas(layer).drawBitmap(edited, null, new android.graphics.Rect(0, 0, out.getWidth(), out.getHeight()), inside);
        Paint paint = new Paint();
        paint.setAlpha(Math.round(opacity * 255));
        new Canvas(out).drawBitmap(layer, 0, 0, paint);
        return out;
    }

    /** The painted area in one colour on a clear bitmap of the picture's size. */
    private Bitmap mask(int color) {
        Bitmap layer = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(layer);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color);
        Paint clear = new Paint(paint);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        for (Stroke stroke : strokes) {
            Path path = new Path();
            float[] first = stroke.points.get(0);
            path.moveTo(first[0], first[1]);
            // A tap without a move still paints a dot.
            path.lineTo(first[0] + 0.1f, first[1]);
            for (float[] p : stroke.points) {
                path.lineTo(p[0], p[1]);
            }
            Paint brush = stroke.erase ? clear : paint;
            brush.setStrokeWidth(stroke.width);
            canvas.drawPath(path, brush);
        }
        if (showMask && color != Color.BLACK) {
            Bitmap over = picture.copy(Bitmap.Config.ARGB_8888, true);
            Paint half = new Paint();
            half.setAlpha(128);
            new Canvas(over).drawBitmap(layer, 0, 0, half);
            return over;
        }
        return layer;
    }

    /** A copy of the bitmap blurred with a box of the given radius, twice over. */
    static Bitmap blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        if (radius > 0) {
            for (int pass = 0; pass < 2; pass++) {
                pixels = boxPass(pixels, w, h, radius, true);
                pixels = boxPass(pixels, w, h, radius, false);
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int[] boxPass(int[] in, int w, int h, int r, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = in[horizontal ? line * w + k : k * w + line];
                    a += Color.alpha(p);
                    red += Color.red(p);
                    g += Color.green(p);
                    b += Color.blue(p);
                    n++;
                }
                out[horizontal ? line * w + i : i * w + line] = Color.argb(a / n, red / n, g / n, b / n);
            }
        }
        return out;
    }

    /** A copy of the bitmap in square cells of the given size, each of the colour at its middle. */
    static Bitmap pixelate(Bitmap bitmap, int cell) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int cx = Math.min(w - 1, x / cell * cell + cell / 2);
                int cy = Math.min(h - 1, y / cell * cell + cell / 2);
                out[y * w + x] = pixels[cy * w + cx];
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }
}

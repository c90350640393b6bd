/*
 * Paints a mosaic brush over the editor's picture on the CPU. A BrushPainter, built lazily from
 * the editor's picture, holds the strokes and an edited layer that mosaic renders; refresh
 * rebuilds that layer whenever the state or strength changes. Stroke data is reported as lists
 * that follow the painter's stroke order. onSaved commits the rendered strokes as the picture,
 * then release drops the painter and state so the next call starts a fresh painter.
 */
package com.fenvaro.lib.photos.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.editor.R;
import editor.callback.MosaicController;
import params.MosaicEditState;

/**
 * The editor's mosaic brush, on the CPU: strokes painted on the picture show it in cells of one
 * colour each (the built-in mosaics, coarser down the list and with the strength) or tiled with a
 * downloaded mosaic image; the eraser takes strokes away. Saved, the strokes become the picture
 * and the panel closes.
 */
class PictureMosaic implements MosaicController {
    private final PhotoEditorActivity editor;
    private BrushPainter painter;
    private MosaicEditState state;
    /**
     * Strength multiplier for the built-in cell size; release leaves it as is, so it carries over
     * to the next painter.
     */
    private int degree = 10;

    PictureMosaic(PhotoEditorActivity editor) {
        this.editor = editor;
    }

    private BrushPainter painter() {
        if (painter == null) {
            painter = new BrushPainter(editor.getImageView(), editor.picture(), editor::onUndoStateChanged);
            // Setting the edited layer at creation means the first strokes already show a mosaic,
            // the first built-in one when no state is set yet.
            painter.setEdited(mosaic(painter.getPicture()));
        }
        return painter;
    }

    private Bitmap mosaic(Bitmap picture) {
        int w = picture.getWidth();
        int h = picture.getHeight();
        String path = state == null ? null : state.getPath();
        // A downloaded pattern takes priority; an empty path or a decode that returns null falls
        // back to the built-in cells.
        Bitmap pattern = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        if (pattern != null) {
            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            // The pattern repeats from the top left over the whole picture, so the picture's
            // pixels and degree play no part.
            paint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            new Canvas(out).drawRect(0, 0, w, h, paint);
            return out;
        }
        int position = state == null ? 0 : state.getPosition();
        // Integer math: with a longer side of 1500, degree 10 and position 0 this is 1500*10*1/150
        // = 100, and position 1 gives 200; the floor of 2 covers tiny pictures or degree 0.
        return BrushPainter.pixelate(picture, Math.max(2, Math.max(w, h) * degree * (position + 1) / 150));
    }

    /**
     * Builds the painter first if needed, so a state or degree change before any stroke also
     * creates it.
     */
    private void refresh() {
        painter().setEdited(mosaic(painter().getPicture()));
    }

    @Override
    public void setMosaicState(MosaicEditState state, boolean preview) {
        this.state = state;
        refresh();
    }

    @Override
    public void setBrushSize(float size, boolean preview) {
        painter().setBrushSize(size);
    }

    @Override
    public void setDegree(int degree) {
        this.degree = degree;
        refresh();
    }

    @Override
    public void setMosaicEnabled(boolean enabled) {
        painter().setActive(enabled);
    }

    @Override
    public void useBrush() {
        painter().setErase(false);
    }

    @Override
    public void useEraser() {
        painter().setErase(true);
    }

    @Override
    public int undo() {
        return painter().undo();
    }

    @Override
    public int redo() {
        return painter().redo();
    }

    @Override
    public void showOriginal(boolean original) {
        if (original) {
            editor.getImageView().setImageBitmap(painter().getPicture());
        } else {
            painter().show();
        }
    }

    /** No strokes are taken while saving. */
    @Override
    public void setSaving(boolean saving) {
        painter().setActive(!saving);
    }

    @Override
    public void onSaved() {
        // Rendering must happen before release, which drops the painter and its strokes.
        editor.commitPicture(painter().render());
        release();
        Fragment panel = editor.getSupportFragmentManager().findFragmentById(R.id.editor_fragment_container);
        if (panel != null) {
            editor.closeFragment(panel);
        }
    }

    @Override
    public void discard() {
        painter().reset();
    }

    @Override
    public void release() {
        if (painter != null) {
            painter.setActive(false);
        }
        // With the painter gone, the next painter() call builds from editor.picture() again.
        painter = null;
        state = null;
    }

    @Override
    public List getPaths() {
        return painter().getStrokes();
    }

    @Override
    public List getPathSizes() {
        List<Float> sizes = new ArrayList<>();
        // Sizes, modes and styles line up with getPaths, one entry per stroke.
        for (BrushPainter.Stroke stroke : painter().getStrokes()) {
            sizes.add(stroke.width);
        }
        return sizes;
    }

    /** 0 brush, 1 eraser. */
    @Override
    public List getPathModes() {
        List<Integer> modes = new ArrayList<>();
        for (BrushPainter.Stroke stroke : painter().getStrokes()) {
            modes.add(stroke.erase ? 1 : 0);
        }
        return modes;
    }

    /** The mosaic (its place in the panel's list) each stroke shows. */
    @Override
    public List getPathStyles() {
        List<Integer> styles = new ArrayList<>();
        for (int i = 0; i < painter().getStrokes().size(); i++) {
            // Each entry is the current state's position (0 without a state), whatever was set
            // when the stroke was drawn.
            styles.add(state == null ? 0 : state.getPosition());
        }
        return styles;
    }
}

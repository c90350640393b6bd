package com.fenvaro.lib.photos.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

import blur.BlurParams;
import editing.EditSession;
import editor.callback.BlurEditController;

/**
 * The editor's blur: a lens blur over the whole picture (mode 2), or a blur painted on the picture
 * by hand (mode 3), done on the CPU; what is applied becomes the editor's picture.
 */
class PictureBlur implements BlurEditController {
    private final PhotoEditorActivity editor;
    private BrushPainter painter;
    private int mode = 2;
    private BlurParams lens;

    PictureBlur(PhotoEditorActivity editor) {
        this.editor = editor;
    }

    private BrushPainter painter() {
        if (painter == null) {
            painter = new BrushPainter(editor.getImageView(), editor.picture(), editor::onUndoStateChanged);
        }
        return painter;
    }

    /** Full intensity blurs over a fortieth of the picture's longer side. */
    private static Bitmap blur(Bitmap picture, float intensity) {
        return BrushPainter.blur(picture, Math.round(intensity * Math.max(picture.getWidth(), picture.getHeight()) / 40f));
    }

    private Bitmap lens(BlurParams params) {
        Bitmap picture = painter().getPicture();
        Bitmap out = picture.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setAlpha(Math.round(params.getOpacity() * 255));
        new Canvas(out).drawBitmap(blur(picture, params.getIntensity()), 0, 0, paint);
        return out;
    }

    /** Mode 0 with applyToAll ends the lens blur: its preview becomes the picture. */
    @Override
    public void setMode(int mode, EditSession.EffectType effectType, boolean applyToAll) {
        this.mode = mode;
        if (mode == 0 && applyToAll && lens != null) {
            editor.commitPicture(lens(lens));
        }
    }

    /** In lens mode, previews the lens blur (none at zero); in hand mode, sets the opacity. */
    @Override
    public void previewBlur(BlurParams params) {
        if (mode == 3) {
            painter().setOpacity(params.getOpacity());
            return;
        }
        lens = params.getIntensity() > 0 && params.getOpacity() > 0 ? params : null;
        editor.getImageView().setImageBitmap(lens == null ? painter().getPicture() : lens(lens));
    }

    @Override
    public void setBlur(BlurParams blurParams, int mode) {
        this.mode = mode;
        updateBlur(blurParams);
        painter().setActive(true);
    }

    @Override
    public void updateBlur(BlurParams blurParams) {
        painter().setEdited(blur(painter().getPicture(), blurParams.getIntensity()));
    }

    @Override
    public void setBrushSize(float size) {
        painter().setBrushSize(size);
    }

    @Override
    public List getDrawingData() {
        return painter().getStrokes();
    }

    @Override
    public void applyDrawing() {
        editor.commitPicture(painter().render());
    }

    @Override
    public void finish(boolean applied) {
        exit();
    }

    @Override
    public void exit() {
        if (painter != null) {
            painter.setActive(false);
        }
        painter = null;
        lens = null;
        mode = 2;
    }

    @Override
    public void setActive(boolean active) {
        if (mode == 3) {
            painter().setActive(active);
        }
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
    public int reset(boolean all) {
        return painter().reset();
    }

    @Override
    public void toggleMask() {
        painter().toggleMask();
    }
}

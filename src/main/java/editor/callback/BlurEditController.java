package editor.callback;

import blur.BlurParams;

import java.util.List;

import editing.EditSession;

public interface BlurEditController {
    List getDrawingData();

    void exit();

    /**
     * Takes the brush mode (2 lens over the whole picture, 3 painted by hand).
     */
    void setBlur(BlurParams blurParams, int mode);

    void setBrushSize(float size);

    void setMode(int mode, EditSession.EffectType effectType, boolean applyToAll);

    void setActive(boolean active);

    int undo();

    void finish(boolean applied);

    void previewBlur(BlurParams params);

    void updateBlur(BlurParams blurParams);

    void applyDrawing();

    void toggleMask();

    /**
     * Drops the strokes; all also drops the blur settings. Returns the undo state, as undo and
     * redo do (BlurEditCallback.onUndoStateChanged).
     */
    int reset(boolean all);

    int redo();
}

package editor.callback;

import java.util.List;

import params.MosaicEditState;

public interface MosaicController {
    /**
     * preview, also taken by setBrushSize, separates trial application from applying.
     */
    void setMosaicState(MosaicEditState state, boolean preview);

    void setBrushSize(float size, boolean preview);

    /** The mosaic's strength: how coarse its cells are. */
    void setDegree(int degree);

    void setMosaicEnabled(boolean enabled);

    void useBrush();

    void useEraser();

    /**
     * undo and redo return the undo state (BlurEditCallback.onUndoStateChanged).
     */
    int undo();

    int redo();

    /** Shows the picture without the strokes while held. */
    void showOriginal(boolean original);

    void setSaving(boolean saving);

    /** The strokes become the picture. */
    void onSaved();

    /** Drops the strokes. */
    void discard();

    void release();

    /** The strokes, with their sizes, modes (brush or eraser) and styles (the mosaic each used). */
    List getPaths();

    List getPathSizes();

    List getPathModes();

    List getPathStyles();
}

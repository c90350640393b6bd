package editor.callback;

import java.util.List;

import params.MosaicEditState;

public interface MosaicController {
    /**
     * preview, also taken by setSize, separates trial application from applying.
     */
    void apply(MosaicEditState state, boolean preview);

    void reset();

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);

    /**
     * undo, redo, commit and clear act on the history getHistory returns.
     */
    void undo();

    void commit();

    int getCount();

    void clear();

    int getType();

    void setEraser(boolean eraser);

    void setStrength(float strength);

    void setSize(float size, boolean preview);

    float getHardness();

    List getHistory();

    float getStrength();

    float getBrushSize();

    void redo();
}

package editor.callback;

import blur.BlurParams;

import java.util.List;

import editing.EditSession;

public interface BlurEditController {
    List getItems();

    void clear();

    /**
     * Takes a position where BlurListener.apply takes a mode.
     */
    void apply(BlurParams blurParams, int position);

    void setIntensity(float intensity);

    void applyEffect(int index, EditSession.EffectType effectType, boolean applyToAll);

    void setVisible(boolean visible);

    int getMode();

    void setEnabled(boolean enabled);

    void setParams(BlurParams params);

    void addParams(BlurParams blurParams);

    void finish();

    void reset();

    /**
     * all selects which index is reported.
     */
    int getIndex(boolean all);

    int getSize();
}

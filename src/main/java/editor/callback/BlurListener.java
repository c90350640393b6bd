/*
 * Raw-typed blur panel contract: visibility, enabled state, applying BlurParams with an int mode,
 * intensity, replacing params, clearing, resetting, and reads of items, count and mode.
 */
package editor.callback;

import blur.BlurParams;

import java.util.List;

public interface BlurListener {
    void setVisible(boolean visible);

    void setEnabled(boolean enabled);

    void apply(BlurParams blurParams, int mode);

    void setIntensity(float intensity);

    List getItems();

    void setParams(BlurParams params);

    void clear();

    void reset();

    int getCount();

    int getMode();
}

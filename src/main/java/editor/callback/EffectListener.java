/*
 * One callback that switches the effect at an index on or off, tagged with its
 * EditSession.EffectType.
 */
package editor.callback;

import editing.EditSession;

public interface EffectListener {
    void setEffect(int index, boolean enable, EditSession.EffectType type);
}

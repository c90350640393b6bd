package editing;

import java.util.ArrayList;
import java.util.List;

import blur.BlurParams;

/** The edits made to the picture in the editor, in the order they were applied. */
public class EditSession {

    /** The kind of an edit step. */
    public enum EffectType {
        BLUR,
        BLUR_HAND,
        SMOOTH_HAND,
        MOSAIC,
        DOUBLE_EXPOSURE,
        CROP,
        CURVES
    }

    /** The adjustments (BlurParams) being edited on the picture, not yet an edit step. */
    public static class ElementStore {
        private final List<BlurParams> elements = new ArrayList<>();

        public List<BlurParams> getElements() {
            return elements;
        }
    }

    private final List<Effect> effects = new ArrayList<>();
    private final ElementStore elementStore = new ElementStore();

    public ElementStore getElementStore() {
        return elementStore;
    }

    /** Whether the given edit list differs from the session's own. */
    public boolean hasChanges(List list) {
        return !effects.equals(list);
    }

    /** The last edit step added, or null before the first. */
    public Effect getCurrentEffect() {
        return effects.isEmpty() ? null : effects.get(effects.size() - 1);
    }

    public void addEffect(Effect effect) {
        effects.add(effect);
    }
}

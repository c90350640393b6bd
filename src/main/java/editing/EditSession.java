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

    private final Effect opened = new Effect();

    /** The last edit step added; before the first, the picture as opened (an effect of no type). */
    public Effect getCurrentEffect() {
        return effects.isEmpty() ? opened : effects.get(effects.size() - 1);
    }

    /** The edit steps so far, to be applied to an image in order. */
    public List<Effect> getFilters() {
        return new ArrayList<>(effects);
    }

    public void addEffect(Effect effect) {
        effects.add(effect);
    }
}

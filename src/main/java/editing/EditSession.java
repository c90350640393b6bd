package editing;

import java.util.ArrayList;
import java.util.List;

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

    private final List<Effect> effects = new ArrayList<>();

    /** The last edit step added, or null before the first. */
    public Effect getCurrentEffect() {
        return effects.isEmpty() ? null : effects.get(effects.size() - 1);
    }

    public void addEffect(Effect effect) {
        effects.add(effect);
    }
}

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

    private final Effect opened = new Effect();

    /** The last edit step added; before the first, the picture as opened (an effect of no type). */
    public Effect getCurrentEffect() {
        return effects.isEmpty() ? opened : effects.get(effects.size() - 1);
    }

    public void addEffect(Effect effect) {
        effects.add(effect);
    }
}

package editing;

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
}

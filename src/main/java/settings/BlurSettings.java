package settings;

/** Kinds of adjustment a BlurParams entry carries. */
public class BlurSettings {

    public enum BlurType {
        CURVES,
        LEN_BLUR,
        BLUR,
        MOSAIC
    }
}

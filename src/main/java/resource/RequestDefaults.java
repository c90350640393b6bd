package resource;

/**
 * The placeholder and error picture of image loads in the editor strips.
 */
public abstract class RequestDefaults {
    public static int PLACEHOLDER = com.fenvaro.camera17.R.drawable.editor_placeholder;
}

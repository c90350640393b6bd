/*
 * Holds the ids of the editor's string resources, taken from the generated R.string class, in
 * static int fields that callers read by name. Each field is set once at class initialisation.
 */
package app.editor;

/**
 * String ids of the editor panels. Not final, so they are not inlined into callers.
 */
public abstract class EditorStringRes {
    public static int brushTitle = com.fenvaro.camera17.R.string.editor_brush_title;
    public static int editor_mosaic_degree = com.fenvaro.camera17.R.string.editor_mosaic_degree;
    public static int editor_mosaic_size = com.fenvaro.camera17.R.string.editor_mosaic_size;
    public static int imageReadyHint = com.fenvaro.camera17.R.string.editor_image_ready_hint;
    /**
     * The seven mode fields from here on are listed alphabetically. Each is read by its own name,
     * so their order carries no meaning.
     */
    public static int modeAdd = com.fenvaro.camera17.R.string.editor_mode_add;
    public static int modeDarken = com.fenvaro.camera17.R.string.editor_mode_darken;
    public static int modeLighten = com.fenvaro.camera17.R.string.editor_mode_lighten;
    public static int modeMultiply = com.fenvaro.camera17.R.string.editor_mode_multiply;
    public static int modeNormal = com.fenvaro.camera17.R.string.editor_mode_normal;
    public static int modeOverlay = com.fenvaro.camera17.R.string.editor_mode_overlay;
    public static int modeScreen = com.fenvaro.camera17.R.string.editor_mode_screen;
    public static int opacityTitle = com.fenvaro.camera17.R.string.editor_opacity_title;
    public static int pickImageFirst = com.fenvaro.camera17.R.string.editor_pick_image_first;
    public static int placeholderText = com.fenvaro.camera17.R.string.editor_placeholder_text;
}

package app.editor;

/**
 * Style ids of the editor dialogs. Not final, so they are not inlined into callers.
 */
public abstract class StyleResources {
    public static int cutout_dialog = com.fenvaro.camera17.R.style.EditorCutoutDialog;
    public static int dialogTheme = com.fenvaro.camera17.R.style.EditorDialogTheme;
}

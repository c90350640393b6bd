package app.editor;

/**
 * Resource ids, held in non-final static fields so callers read them at run time.
 */
public abstract class StyleResources {
    public static int dialogTheme = com.fenvaro.camera17.R.style.EditorDialogTheme;
    public static int cutout_dialog = com.fenvaro.camera17.R.style.EditorCutoutDialog;
}

package app.editor;

/**
 * Resource ids, held in non-final static fields so callers read them at run time.
 */
public abstract class LayerTypes {
    public static int dialogDefaultText = com.fenvaro.camera17.R.string.dialogDefaultText;
    public static int dialogDefaultTitle = com.fenvaro.camera17.R.string.dialogDefaultTitle;
}

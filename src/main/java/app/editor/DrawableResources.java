package app.editor;

/**
 * Resource ids, held in non-final static fields so callers read them at run time.
 */
public abstract class DrawableResources {
    public static int dialogDefaultImage = com.fenvaro.camera17.R.drawable.editor_dialog_default_image;
}

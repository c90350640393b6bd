package app.editor;

/**
 * Resource ids, held in non-final static fields so callers read them at run time.
 */
public abstract class EditorLayoutRes {
    public static int messageDialog = com.fenvaro.camera17.R.layout.editor_message_dialog;
    public static int itemCollage = com.fenvaro.camera17.R.layout.editor_item_collage;
    public static int itemCollageAlt = com.fenvaro.camera17.R.layout.editor_item_collage_alt;
}

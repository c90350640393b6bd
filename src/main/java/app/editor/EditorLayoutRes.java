package app.editor;

/**
 * Resource ids, held in non-final static fields so callers read them at run time.
 */
public abstract class EditorLayoutRes {
    public static int messageDialog = com.fenvaro.camera17.R.layout.editor_message_dialog;
    public static int itemCollage = com.fenvaro.camera17.R.layout.editor_item_collage;
    public static int itemCollageAlt = com.fenvaro.camera17.R.layout.editor_item_collage_alt;
    public static int borderFragment = com.fenvaro.camera17.R.layout.editor_fragment_border;
    public static int fragment_poster_operate = com.fenvaro.camera17.R.layout.editor_fragment_poster_operate;
    public static int multiple_sticker = com.fenvaro.camera17.R.layout.editor_multiple_sticker;
    public static int textItem = com.fenvaro.camera17.R.layout.editor_text_item;
    public static int itemLabeledImage = com.fenvaro.camera17.R.layout.editor_item_labeled_image;
    public static int progressItem = com.fenvaro.camera17.R.layout.editor_progress_item;
}

package app.editor;

/**
 * Layout ids of the editor screens and tool strips. Not final, so they are not inlined into callers.
 */
public abstract class EditorLayoutRes {
    public static int itemPathSegment = com.fenvaro.camera17.R.layout.editor_item_path_segment;
    public static int itemFileList = com.fenvaro.camera17.R.layout.editor_item_file_list;
    public static int textItem = com.fenvaro.camera17.R.layout.editor_text_item;
    public static int adapterLayoutBottom = com.fenvaro.camera17.R.layout.editor_adapter_layout_bottom;
    public static int itemLabeledImage = com.fenvaro.camera17.R.layout.editor_item_labeled_image;
    public static int categoryFxItem = com.fenvaro.camera17.R.layout.editor_category_fx_item;
    public static int itemBackground = com.fenvaro.camera17.R.layout.editor_item_background;
    public static int posterItem = com.fenvaro.camera17.R.layout.editor_poster_item;
    public static int itemPosterCover = com.fenvaro.camera17.R.layout.editor_item_poster_cover;
}

/*
 * Holds the ids of the editor's layout resources, taken from the app's generated R.layout class,
 * in public static int fields that callers read by name. Each field is set once when the class is
 * initialised, and since none is final, a reassignment anywhere would be seen by every later
 * reader. The class is abstract and has only static members, so it is used without an instance.
 */
package app.editor;

/**
 * Resource ids, held in non-final static fields so callers read them at run time.
 */
public abstract class EditorLayoutRes {
    /**
     * Field names do not always match resource names. The resource is usually the field name with
     * an editor_ prefix, sometimes with fragment_ or item_ added, so search for the resource name
     * on the right when tracing a layout file.
     */
    public static int messageDialog = com.fenvaro.camera17.R.layout.editor_message_dialog;
    public static int itemCollage = com.fenvaro.camera17.R.layout.editor_item_collage;
    /**
     * Collage items are backed by two separate layout resources. Which one is used is decided by
     * the caller, not here.
     */
    public static int itemCollageAlt = com.fenvaro.camera17.R.layout.editor_item_collage_alt;
    /**
     * Points to resource editor_fragment_dual_exposure; the field name drops the fragment part.
     */
    public static int dualExposure = com.fenvaro.camera17.R.layout.editor_fragment_dual_exposure;
    public static int borderFragment = com.fenvaro.camera17.R.layout.editor_fragment_border;
    public static int fragment_poster_cover = com.fenvaro.camera17.R.layout.editor_fragment_poster_cover;
    public static int fragment_poster_cover_multiple = com.fenvaro.camera17.R.layout.editor_fragment_poster_cover_multiple;
    public static int coverItem = com.fenvaro.camera17.R.layout.editor_item_cover;
    /**
     * Like itemCollageAlt, this is a second layout resource for the same kind of item, kept as its
     * own id.
     */
    public static int coverItemWide = com.fenvaro.camera17.R.layout.editor_item_cover_wide;
    public static int fragment_poster_operate = com.fenvaro.camera17.R.layout.editor_fragment_poster_operate;
    public static int multiple_sticker = com.fenvaro.camera17.R.layout.editor_multiple_sticker;
    public static int textItem = com.fenvaro.camera17.R.layout.editor_text_item;
    public static int itemLabeledImage = com.fenvaro.camera17.R.layout.editor_item_labeled_image;
    public static int progressItem = com.fenvaro.camera17.R.layout.editor_progress_item;
    public static int itemPathSegment = com.fenvaro.camera17.R.layout.editor_item_path_segment;
    public static int itemFileList = com.fenvaro.camera17.R.layout.editor_item_file_list;
    /**
     * Some fields, such as this one and editor_fragment_mosaic, keep the resource's own snake_case
     * name while others use camelCase. Both forms are read the same way.
     */
    public static int editor_fragment_layouts = com.fenvaro.camera17.R.layout.editor_fragment_layouts;
    public static int adapterLayoutBottom = com.fenvaro.camera17.R.layout.editor_adapter_layout_bottom;
    public static int categoryFxItem = com.fenvaro.camera17.R.layout.editor_category_fx_item;
    public static int itemBackground = com.fenvaro.camera17.R.layout.editor_item_background;
    public static int posterItem = com.fenvaro.camera17.R.layout.editor_poster_item;
    public static int itemPosterCover = com.fenvaro.camera17.R.layout.editor_item_poster_cover;
    public static int adapterLayer = com.fenvaro.camera17.R.layout.editor_adapter_layer;
    public static int itemFrameThumb = com.fenvaro.camera17.R.layout.editor_item_frame_thumb;
    /**
     * The large thumbnail is its own layout resource, not a scaled use of itemFrameThumb.
     */
    public static int itemFrameThumbLarge = com.fenvaro.camera17.R.layout.editor_item_frame_thumb_large;
    public static int multiple_collage = com.fenvaro.camera17.R.layout.editor_multiple_collage;
    public static int fragment_cutout = com.fenvaro.camera17.R.layout.editor_fragment_cutout;
    public static int itemTextBackground = com.fenvaro.camera17.R.layout.editor_item_text_background;
    public static int iconItem = com.fenvaro.camera17.R.layout.editor_icon_item;
    public static int itemTool = com.fenvaro.camera17.R.layout.editor_item_tool;
    public static int itemBrushColor = com.fenvaro.camera17.R.layout.editor_item_brush_color;
    public static int adapterMosaic = com.fenvaro.camera17.R.layout.editor_adapter_mosaic;
    public static int cutoutExitDialog = com.fenvaro.camera17.R.layout.editor_cutout_exit_dialog;
    public static int itemFreeBackground = com.fenvaro.camera17.R.layout.editor_item_free_background;
    public static int adapterTitle = com.fenvaro.camera17.R.layout.editor_adapter_title;
    public static int f_category_focus = com.fenvaro.camera17.R.layout.editor_f_category_focus;
    public static int editor_fragment_mosaic = com.fenvaro.camera17.R.layout.editor_fragment_mosaic;
    public static int fragmentSplicingCover = com.fenvaro.camera17.R.layout.editor_fragment_splicing_cover;
    public static int thumbnailListFragment = com.fenvaro.camera17.R.layout.editor_fragment_thumbnail_list;
    public static int fragmentFreeBackground = com.fenvaro.camera17.R.layout.editor_fragment_free_background;
    public static int fragmentCategoryBackground = com.fenvaro.camera17.R.layout.editor_fragment_category_background;
    /**
     * The field names here and on the next line drop the thumb suffix, so effectItem refers to
     * editor_item_effect_thumb.
     */
    public static int effectItem = com.fenvaro.camera17.R.layout.editor_item_effect_thumb;
    public static int thumbnailItem = com.fenvaro.camera17.R.layout.editor_item_thumbnail_thumb;
}

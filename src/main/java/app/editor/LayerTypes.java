package app.editor;

/**
 * Resource ids, held in non-final static fields so callers read them at run time.
 */
public abstract class LayerTypes {
    public static int dialogDefaultText = com.fenvaro.camera17.R.string.dialogDefaultText;
    public static int dialogDefaultTitle = com.fenvaro.camera17.R.string.dialogDefaultTitle;
    public static int poster_replace = com.fenvaro.camera17.R.string.poster_replace;
    public static int poster_swap = com.fenvaro.camera17.R.string.poster_swap;
    public static int poster_flip_horizontal = com.fenvaro.camera17.R.string.poster_flip_horizontal;
    public static int poster_flip_vertical = com.fenvaro.camera17.R.string.poster_flip_vertical;
    public static int poster_rotate_clockwise = com.fenvaro.camera17.R.string.poster_rotate_clockwise;
    public static int poster_rotate_counterclockwise = com.fenvaro.camera17.R.string.poster_rotate_counterclockwise;
    public static int poster_zoom_in = com.fenvaro.camera17.R.string.poster_zoom_in;
    public static int poster_zoom_out = com.fenvaro.camera17.R.string.poster_zoom_out;
    public static int poster_zoom_in_limit = com.fenvaro.camera17.R.string.poster_zoom_in_limit;
    public static int poster_zoom_out_limit = com.fenvaro.camera17.R.string.poster_zoom_out_limit;
    public static int EMPTY_LAYER = 0;
    public static int FREE_EFFECT_SPLICING = 1;
    public static int ic_layout_collage = com.fenvaro.camera17.R.drawable.editor_ic_layout_collage;
    public static int ic_layout_free = com.fenvaro.camera17.R.drawable.editor_ic_layout_free;
    public static int ic_layout_poster = com.fenvaro.camera17.R.drawable.editor_ic_layout_poster;
    public static int ic_layout_splicing = com.fenvaro.camera17.R.drawable.editor_ic_layout_splicing;
    public static int ic_panel_category = com.fenvaro.camera17.R.drawable.editor_ic_panel_category;
    public static int ic_panel_default = com.fenvaro.camera17.R.drawable.editor_ic_panel_default;
    public static int ic_panel_fx = com.fenvaro.camera17.R.drawable.editor_ic_panel_fx;
    public static int ic_panel_multiple = com.fenvaro.camera17.R.drawable.editor_ic_panel_multiple;
}

/*
 * Keeps two kinds of constant in one class. One kind is plain layer type numbers (EMPTY_LAYER 0
 * and FREE_EFFECT_SPLICING 1). The other is resource ids of dialog texts, poster tool labels, and
 * layout and panel icons from the generated R class. All are non-final static ints set once at
 * class initialisation.
 */
package app.editor;

/**
 * Layer type numbers of the layered editor, and the resource ids of the layout and poster tool labels and icons. Not final, so they are not inlined into callers.
 */
public abstract class LayerTypes {
    /**
     * The two layer types are small literal numbers, not resource ids, and they compare by value.
     * Because they are non-final they are not compile-time constants, so they cannot serve as
     * switch case labels.
     */
    public static int EMPTY_LAYER = 0;
    public static int FREE_EFFECT_SPLICING = 1;
    public static int dialogDefaultText = com.fenvaro.camera17.R.string.editor_dialog_default_text;
    public static int dialogDefaultTitle = com.fenvaro.camera17.R.string.editor_dialog_default_title;
    public static int poster_flip_horizontal = com.fenvaro.camera17.R.string.editor_poster_flip_horizontal;
    public static int poster_flip_vertical = com.fenvaro.camera17.R.string.editor_poster_flip_vertical;
    public static int poster_replace = com.fenvaro.camera17.R.string.editor_poster_replace;
    public static int poster_rotate_clockwise = com.fenvaro.camera17.R.string.editor_poster_rotate_clockwise;
    public static int poster_rotate_counterclockwise = com.fenvaro.camera17.R.string.editor_poster_rotate_counterclockwise;
    public static int poster_swap = com.fenvaro.camera17.R.string.editor_poster_swap;
    public static int poster_zoom_in = com.fenvaro.camera17.R.string.editor_poster_zoom_in;
    /**
     * Each zoom action has its own limit string next to it, kept under a separate id.
     */
    public static int poster_zoom_in_limit = com.fenvaro.camera17.R.string.editor_poster_zoom_in_limit;
    public static int poster_zoom_out = com.fenvaro.camera17.R.string.editor_poster_zoom_out;
    public static int poster_zoom_out_limit = com.fenvaro.camera17.R.string.editor_poster_zoom_out_limit;
    /**
     * From here on the ids come from R.drawable, not R.string.
     */
    public static int ic_layout_collage = com.fenvaro.camera17.R.drawable.editor_ic_layout_collage;
    public static int ic_layout_free = com.fenvaro.camera17.R.drawable.editor_ic_layout_free;
    public static int ic_layout_poster = com.fenvaro.camera17.R.drawable.editor_ic_layout_poster;
    public static int ic_layout_splicing = com.fenvaro.camera17.R.drawable.editor_ic_layout_splicing;
    public static int ic_panel_category = com.fenvaro.camera17.R.drawable.editor_ic_panel_category;
    public static int ic_panel_default = com.fenvaro.camera17.R.drawable.editor_ic_panel_default;
    public static int ic_panel_fx = com.fenvaro.camera17.R.drawable.editor_ic_panel_fx;
    public static int ic_panel_multiple = com.fenvaro.camera17.R.drawable.editor_ic_panel_multiple;
}

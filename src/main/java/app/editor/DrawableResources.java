/*
 * Collects the editor's drawable resource ids as public static fields, filled from the app's
 * generated R class when this class is first initialised.
 */
package app.editor;

/**
 * Drawable ids of the editor. Not final, so they are not inlined into callers.
 */
public abstract class DrawableResources {
    /**
     * Each value is a resource id, not an image, so it must be resolved through Resources or a
     * Context before drawing. Because the fields are writable, assigning one changes the id that
     * every later reader gets.
     */
    public static int dialogDefaultImage = com.fenvaro.camera17.R.drawable.editor_dialog_default_image;
    public static int editor_ic_compare_light = com.fenvaro.camera17.R.drawable.editor_ic_compare_light;
    public static int handle = com.fenvaro.camera17.R.drawable.editor_handle;
    public static int ic_poster_flip_horizontal = com.fenvaro.camera17.R.drawable.editor_ic_poster_flip_horizontal;
    public static int ic_poster_flip_vertical = com.fenvaro.camera17.R.drawable.editor_ic_poster_flip_vertical;
    public static int ic_poster_replace = com.fenvaro.camera17.R.drawable.editor_ic_poster_replace;
    public static int ic_poster_rotate_clockwise = com.fenvaro.camera17.R.drawable.editor_ic_poster_rotate_clockwise;
    public static int ic_poster_rotate_counterclockwise = com.fenvaro.camera17.R.drawable.editor_ic_poster_rotate_counterclockwise;
    public static int ic_poster_swap = com.fenvaro.camera17.R.drawable.editor_ic_poster_swap;
    public static int ic_poster_zoom_in = com.fenvaro.camera17.R.drawable.editor_ic_poster_zoom_in;
    public static int ic_poster_toggle = com.fenvaro.camera17.R.drawable.editor_ic_poster_toggle;
    public static int ic_poster_toggle_white = com.fenvaro.camera17.R.drawable.editor_ic_poster_toggle_white;
    public static int ic_poster_zoom_out = com.fenvaro.camera17.R.drawable.editor_ic_poster_zoom_out;
    public static int imagePlaceholder = com.fenvaro.camera17.R.drawable.editor_placeholder;
    public static int markOneBadge = com.fenvaro.camera17.R.drawable.editor_mark_one_badge;
    public static int markTwoBadge = com.fenvaro.camera17.R.drawable.editor_mark_two_badge;
    public static int pickImageIcon = com.fenvaro.camera17.R.drawable.editor_pick_image_icon;
    public static int transparentTile = com.fenvaro.camera17.R.drawable.editor_transparent_tile;
}

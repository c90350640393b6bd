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
}

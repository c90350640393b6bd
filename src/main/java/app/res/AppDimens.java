/*
 * Holds the dimension resource ids of the overlay stickers, from the generated R.dimen class, in
 * static int fields read by name. Each field holds an id, not a size, so a caller must resolve it
 * through the resources to get pixels.
 */
package app.res;

/**
 * Dimension ids of the overlay stickers. Not final, so they are not inlined into callers.
 */
public abstract class AppDimens {
    /**
     * The fields at the top use upper-case constant-style names while later ones use camelCase.
     * All are equally mutable statics.
     */
    public static int HANDLE_SIZE = com.fenvaro.camera17.R.dimen.overlay_handle_size;
    public static int HANDLE_INSET = com.fenvaro.camera17.R.dimen.overlay_handle_inset;
    public static int STROKE_WIDTH = com.fenvaro.camera17.R.dimen.overlay_stroke_width;
    public static int dateOverlayHeight = com.fenvaro.camera17.R.dimen.overlay_date_height;
    public static int dateOverlayWidth = com.fenvaro.camera17.R.dimen.overlay_date_width;
    public static int valueTextSize = com.fenvaro.camera17.R.dimen.overlay_value_text_size;
    public static int coordinateBoxSize = com.fenvaro.camera17.R.dimen.overlay_coordinate_box_size;
    public static int labelTextSize = com.fenvaro.camera17.R.dimen.overlay_label_text_size;
    /**
     * Height and width pairs such as boxHeight and boxWidth are separate ids, and each must be
     * resolved on its own.
     */
    public static int boxHeight = com.fenvaro.camera17.R.dimen.overlay_box_height;
    public static int boxWidth = com.fenvaro.camera17.R.dimen.overlay_box_width;
    public static int layoutWidth = com.fenvaro.camera17.R.dimen.overlay_layout_width;
    public static int contentTextSize = com.fenvaro.camera17.R.dimen.overlay_content_text_size;
    public static int dateTextSize = com.fenvaro.camera17.R.dimen.overlay_date_text_size;
    public static int dateStickerSize = com.fenvaro.camera17.R.dimen.overlay_date_sticker_size;
    public static int stickerHeight = com.fenvaro.camera17.R.dimen.overlay_sticker_height;
    public static int stickerWidth = com.fenvaro.camera17.R.dimen.overlay_sticker_width;
    public static int textSize = com.fenvaro.camera17.R.dimen.overlay_text_size;
    public static int smallTextSize = com.fenvaro.camera17.R.dimen.overlay_small_text_size;
    public static int titleTextSize = com.fenvaro.camera17.R.dimen.overlay_title_text_size;
    public static int bodyTextSize = com.fenvaro.camera17.R.dimen.overlay_body_text_size;
    public static int timeTextSize = com.fenvaro.camera17.R.dimen.overlay_time_text_size;
}

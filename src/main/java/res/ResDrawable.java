package res;

/**
 * Drawables of the shop screens. Not final, so they are not inlined into callers.
 */
public abstract class ResDrawable {
    public static int bg_download_progress = com.fenvaro.camera17.R.drawable.shop_download_progress_bg;
    public static int ic_preview_default = com.fenvaro.camera17.R.drawable.shop_preview_default;
    public static int STICKER_CUSTOM_ADD_IMAGE = com.fenvaro.camera17.R.drawable.shophome_sticker_add;
}

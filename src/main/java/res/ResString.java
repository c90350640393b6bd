package res;

/**
 * Strings of the shop screens. Not final, so they are not inlined into callers.
 */
public abstract class ResString {
    public static int DOWNLOADED = com.fenvaro.camera17.R.string.shop_downloaded;
    public static int NO_NETWORK = com.fenvaro.camera17.R.string.shop_no_network;
    public static int RATING_FORMAT = com.fenvaro.camera17.R.string.shop_rating_format;
    public static int progress_text = com.fenvaro.camera17.R.string.shop_progress_text;
    public static int network_unavailable = com.fenvaro.camera17.R.string.shop_no_network;
    public static int network_error = com.fenvaro.camera17.R.string.shop2_network_error;
    public static int apply_success = com.fenvaro.camera17.R.string.shop2_apply_success;
}

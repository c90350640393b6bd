package app.res;

/**
 * Strings of the free-background shop page. Not final, so they are not inlined into callers.
 */
public abstract class ResString {
    public static int NETWORK_ERROR = com.fenvaro.camera17.R.string.shop2_network_error;
    public static int SAVE_SUCCESS = com.fenvaro.camera17.R.string.shop2_apply_success;
}

package app.shop.res;

/**
 * Drawables of the shop list cells. Not final, so they are not inlined into callers.
 */
public abstract class ResDrawable {
    public static int placeholder = com.fenvaro.camera17.R.drawable.shop2_placeholder;
    public static int tabSelectedBackground = com.fenvaro.camera17.R.drawable.shophome_tab_selected;
    public static int tabNormalBackground = com.fenvaro.camera17.R.drawable.shophome_tab_normal;
    public static int whiteBackground = com.fenvaro.camera17.R.drawable.shophome_white_background;
}

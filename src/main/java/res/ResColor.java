package res;

/**
 * Colours of the shop screens. Not final, so they are not inlined into callers.
 */
public abstract class ResColor {
    public static int backgroundDark = com.fenvaro.camera17.R.color.shop_background_dark;
    public static int backgroundLight = com.fenvaro.camera17.R.color.shop_background_light;
    public static int navigationBarDark = com.fenvaro.camera17.R.color.shop_bar_dark;
    public static int navigationBarLight = com.fenvaro.camera17.R.color.shop_bar_light;
    public static int statusBarDark = com.fenvaro.camera17.R.color.shop_bar_dark;
    public static int statusBarLight = com.fenvaro.camera17.R.color.shop_bar_light;
}

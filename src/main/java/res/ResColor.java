/*
 * Holds shop colour ids in non-final static ints. Sixteen fields point to only five colour
 * resources: every dark, black or default entry uses shop_background_dark or shop_bar_dark, and
 * every light or white entry uses shop_background_light or shop_bar_light.
 */
package res;

/**
 * Colours of the shop screens. Not final, so they are not inlined into callers.
 */
public abstract class ResColor {
    public static int backgroundDark = com.fenvaro.camera17.R.color.shop_background_dark;
    public static int backgroundLight = com.fenvaro.camera17.R.color.shop_background_light;
    /**
     * The navigation bar and the status bar use the same colour for each theme, so changing
     * shop_bar_dark changes both dark bars.
     */
    public static int navigationBarDark = com.fenvaro.camera17.R.color.shop_bar_dark;
    public static int navigationBarLight = com.fenvaro.camera17.R.color.shop_bar_light;
    public static int statusBarDark = com.fenvaro.camera17.R.color.shop_bar_dark;
    public static int statusBarLight = com.fenvaro.camera17.R.color.shop_bar_light;
    public static int backgroundDefault = com.fenvaro.camera17.R.color.shop_background_dark;
    public static int backgroundWhite = com.fenvaro.camera17.R.color.shop_background_light;
    /**
     * Repeats backgroundDefault and backgroundWhite under snake_case names, pointing to the same
     * two colours.
     */
    public static int shop_background_default = com.fenvaro.camera17.R.color.shop_background_dark;
    public static int shop_background_white = com.fenvaro.camera17.R.color.shop_background_light;
    public static int navBarBlack = com.fenvaro.camera17.R.color.shop_bar_dark;
    public static int navBarWhite = com.fenvaro.camera17.R.color.shop_bar_light;
    public static int statusBarBlack = com.fenvaro.camera17.R.color.shop_bar_dark;
    public static int statusBarWhite = com.fenvaro.camera17.R.color.shop_bar_light;
    /**
     * Uses the dark bar colour, the same as statusBarDark.
     */
    public static int fullScreenStatusColor = com.fenvaro.camera17.R.color.shop_bar_dark;
    /**
     * The only field not pointing to the four bar and background colours.
     */
    public static int BACKGROUND = com.fenvaro.camera17.R.color.shophome_sticker_panel_background;
}

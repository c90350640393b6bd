package app.shop.res;

/**
 * Colours of the shop home and its strips. Not final, so they are not inlined into callers.
 */
public abstract class ResColor {
    public static int defaultBackground = com.fenvaro.camera17.R.color.shophome_default_background;
    public static int whiteBackground = com.fenvaro.camera17.R.color.shophome_white_background;
    public static int defaultSelectedText = com.fenvaro.camera17.R.color.shophome_default_selected_text;
    public static int defaultNormalText = com.fenvaro.camera17.R.color.shophome_default_normal_text;
    public static int selectedText = com.fenvaro.camera17.R.color.shophome_selected_text;
    public static int normalText = com.fenvaro.camera17.R.color.shophome_normal_text;
}

package app.shop.res;

/**
 * Layouts of the shop list cells. Not final, so they are not inlined into callers.
 */
public abstract class ResLayout {
    public static int freeBackgroundItem = com.fenvaro.camera17.R.layout.shop2_item_free_background;
    public static int shopFragment = com.fenvaro.camera17.R.layout.shophome_fragment_shop;
    public static int tabDefault = com.fenvaro.camera17.R.layout.shophome_tab_default;
    public static int tabWhite = com.fenvaro.camera17.R.layout.shophome_tab_white;
    public static int tabItem = com.fenvaro.camera17.R.layout.shophome_tab_item;
    public static int selectItem = com.fenvaro.camera17.R.layout.shophome_select_item;
}

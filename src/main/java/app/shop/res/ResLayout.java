package app.shop.res;

/**
 * Layouts of the shop list cells. Not final, so they are not inlined into callers.
 */
public abstract class ResLayout {
    public static int freeBackgroundItem = com.fenvaro.camera17.R.layout.shop2_item_free_background;
}

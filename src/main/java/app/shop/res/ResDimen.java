package app.shop.res;

/**
 * Dimensions of the shop list cells. Not final, so they are not inlined into callers.
 */
public abstract class ResDimen {
    public static int itemCornerRadius = com.fenvaro.camera17.R.dimen.shop2_item_corner_radius;
    public static int itemSpacing = com.fenvaro.camera17.R.dimen.shophome_item_spacing;
}

package app.shop.res;

/**
 * Drawables of the shop list cells. Not final, so they are not inlined into callers.
 */
public abstract class ResDrawable {
    public static int placeholder = com.fenvaro.camera17.R.drawable.shop2_placeholder;
}

package app.res;

/**
 * Layouts of the free-background shop page. Not final, so they are not inlined into callers.
 */
public abstract class ResLayout {
    public static int FREE_SHOP_WHITE = com.fenvaro.camera17.R.layout.fragment_free_shop_white;
    public static int FREE_SHOP_DEFAULT = com.fenvaro.camera17.R.layout.fragment_free_shop;
}

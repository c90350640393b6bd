package app.res;

/**
 * View ids of the free-background shop page. Not final, so they are not inlined into callers.
 */
public abstract class ResId {
    public static int RECYCLER_VIEW = com.fenvaro.camera17.R.id.shop_recycler_view;
    public static int CONTAINER = com.fenvaro.camera17.R.id.shop_panel;
}

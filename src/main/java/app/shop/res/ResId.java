package app.shop.res;

/**
 * View ids of the shop list cells. Not final, so they are not inlined into callers.
 */
public abstract class ResId {
    public static int image = com.fenvaro.camera17.R.id.image;
    public static int actionIcon = com.fenvaro.camera17.R.id.actionIcon;
    public static int progress = com.fenvaro.camera17.R.id.progress;
    public static int progressText = com.fenvaro.camera17.R.id.progressText;
}

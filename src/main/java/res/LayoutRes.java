package res;

/**
 * Layout ids. Not final, so they are not inlined into callers.
 */
public abstract class LayoutRes {
    public static int fragmentWatermark = com.fenvaro.camera17.R.layout.fragment_watermark;
    public static int itemWatermark = com.fenvaro.camera17.R.layout.item_watermark;
    public static int confirmDialog = com.fenvaro.camera17.R.layout.dialog_confirm;
}

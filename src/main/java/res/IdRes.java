/*
 * Holds view ids for the watermark panel and its list items, plus the three views of a confirm
 * dialog, in non-final static ints.
 */
package res;

/**
 * View ids. Not final, so they are not inlined into callers.
 */
public abstract class IdRes {
    /**
     * The resource names add a watermark_ prefix that the field names drop; for example,
     * clearButton is watermark_clear_button.
     */
    public static int watermarkPanel = com.fenvaro.camera17.R.id.watermark_panel;
    public static int clearButton = com.fenvaro.camera17.R.id.watermark_clear_button;
    public static int hideButton = com.fenvaro.camera17.R.id.watermark_hide_button;
    public static int watermarkList = com.fenvaro.camera17.R.id.watermark_list;
    public static int watermarkImage = com.fenvaro.camera17.R.id.watermark_image;
    public static int watermarkItemLayout = com.fenvaro.camera17.R.id.watermark_item_layout;
    /**
     * These three fields have exactly the same names as their resource ids.
     */
    public static int messageText = com.fenvaro.camera17.R.id.messageText;
    public static int cancelButton = com.fenvaro.camera17.R.id.cancelButton;
    public static int confirmButton = com.fenvaro.camera17.R.id.confirmButton;
}

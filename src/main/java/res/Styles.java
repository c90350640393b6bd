package res;

/**
 * Style ids. Not final, so they are not inlined into callers.
 */
public abstract class Styles {
    public static int cutout_dialog_style = com.fenvaro.camera17.R.style.CutoutDialogStyle;
}

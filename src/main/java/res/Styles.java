package res;

/**
 * Resource ids, held in non-final static fields so callers read them at run time.
 */
public abstract class Styles {
    public static int cutout_dialog_style = com.fenvaro.camera17.R.style.CutoutDialogStyle;
}

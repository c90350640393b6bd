package res;

/**
 * Resource ids, held in non-final static fields so callers read them at run time.
 */
public abstract class DimenResources {
    public static int curveHandleSize = com.fenvaro.camera17.R.dimen.editor_curve_handle_size;
}

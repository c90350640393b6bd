package res;

/**
 * Resource ids, held in non-final static fields so callers read them at run time.
 */
public abstract class StringArrays {
    public static int shape_paths = com.fenvaro.camera17.R.array.cutout_shape_paths;
}

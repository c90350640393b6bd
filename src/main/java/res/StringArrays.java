package res;

/**
 * String array ids. Not final, so they are not inlined into callers.
 */
public abstract class StringArrays {
    public static int shape_paths = com.fenvaro.camera17.R.array.cutout_shape_paths;
}

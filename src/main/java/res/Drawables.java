package res;

/**
 * Drawable ids. Not final, so they are not inlined into callers.
 */
public abstract class Drawables {
    public static int shape_1 = com.fenvaro.camera17.R.drawable.cutout_shape_1;
    public static int shape_2 = com.fenvaro.camera17.R.drawable.cutout_shape_2;
    public static int shape_3 = com.fenvaro.camera17.R.drawable.cutout_shape_3;
    public static int shape_4 = com.fenvaro.camera17.R.drawable.cutout_shape_4;
    public static int shape_5 = com.fenvaro.camera17.R.drawable.cutout_shape_5;
    public static int shape_6 = com.fenvaro.camera17.R.drawable.cutout_shape_6;
    public static int shape_7 = com.fenvaro.camera17.R.drawable.cutout_shape_7;
    public static int shape_8 = com.fenvaro.camera17.R.drawable.cutout_shape_8;
    public static int shape_9 = com.fenvaro.camera17.R.drawable.cutout_shape_9;
    public static int shape_10 = com.fenvaro.camera17.R.drawable.cutout_shape_10;
    public static int shape_11 = com.fenvaro.camera17.R.drawable.cutout_shape_11;
    public static int shape_12 = com.fenvaro.camera17.R.drawable.cutout_shape_12;
    public static int cutout_background = com.fenvaro.camera17.R.drawable.cutout_background;
}

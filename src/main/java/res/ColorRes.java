/*
 * Holds watermark resource ids in non-final static ints. There are sixteen mark drawables: nine
 * numbered 1_1 to 1_9 and seven _alt versions. The last two fields are colour ids, not drawables.
 */
package res;

/**
 * Drawable and colour ids of the watermark choices. The mark_* entries are drawables (shown with
 * setImageResource and decoded as sticker pictures); the backgrounds are colours.
 */
public abstract class ColorRes {
    public static int mark_1_1 = com.fenvaro.camera17.R.drawable.mark_1_1;
    public static int mark_1_2 = com.fenvaro.camera17.R.drawable.mark_1_2;
    public static int mark_1_3 = com.fenvaro.camera17.R.drawable.mark_1_3;
    public static int mark_1_4 = com.fenvaro.camera17.R.drawable.mark_1_4;
    public static int mark_1_5 = com.fenvaro.camera17.R.drawable.mark_1_5;
    public static int mark_1_6 = com.fenvaro.camera17.R.drawable.mark_1_6;
    public static int mark_1_7 = com.fenvaro.camera17.R.drawable.mark_1_7;
    public static int mark_1_8 = com.fenvaro.camera17.R.drawable.mark_1_8;
    public static int mark_1_9 = com.fenvaro.camera17.R.drawable.mark_1_9;
    /**
     * _alt drawables exist only for 2 and for 4 through 9. Code that builds these names must not
     * assume an _alt exists for 1 or 3.
     */
    public static int mark_1_2_alt = com.fenvaro.camera17.R.drawable.mark_1_2_alt;
    public static int mark_1_4_alt = com.fenvaro.camera17.R.drawable.mark_1_4_alt;
    public static int mark_1_5_alt = com.fenvaro.camera17.R.drawable.mark_1_5_alt;
    public static int mark_1_6_alt = com.fenvaro.camera17.R.drawable.mark_1_6_alt;
    public static int mark_1_7_alt = com.fenvaro.camera17.R.drawable.mark_1_7_alt;
    public static int mark_1_8_alt = com.fenvaro.camera17.R.drawable.mark_1_8_alt;
    public static int mark_1_9_alt = com.fenvaro.camera17.R.drawable.mark_1_9_alt;
    /**
     * These two are colour resources, so they must be resolved as colours rather than passed where
     * a drawable id is expected.
     */
    public static int selectedBackground = com.fenvaro.camera17.R.color.watermark_selected_background;
    public static int normalBackground = com.fenvaro.camera17.R.color.watermark_normal_background;
}

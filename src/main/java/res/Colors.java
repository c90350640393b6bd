package res;

/**
 * Colour ids. Not final, so they are not inlined into callers.
 */
public abstract class Colors {
    public static int cutout_bar_color = com.fenvaro.camera17.R.color.cutout_bar_color;
}

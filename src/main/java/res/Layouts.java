package res;

/**
 * Layout ids. Not final, so they are not inlined into callers.
 */
public abstract class Layouts {
    public static int fragment_cutout_dialog = com.fenvaro.camera17.R.layout.fragment_cutout_dialog;
}

package app.res;

/**
 * Colour ids of the overlay stickers. Not final, so they are not inlined into callers.
 */
public abstract class AppColors {
    public static int ACCENT_COLOR = com.fenvaro.camera17.R.color.overlay_accent;
}

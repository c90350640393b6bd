package app.res;

/**
 * Drawable ids of the overlay sticker handles: level-lists, level 1 while pressed.
 */
public abstract class AppDrawables {
    public static int RESIZE_HANDLE = com.fenvaro.camera17.R.drawable.overlay_resize_handle;
    public static int ROTATE_HANDLE = com.fenvaro.camera17.R.drawable.overlay_rotate_handle;
}

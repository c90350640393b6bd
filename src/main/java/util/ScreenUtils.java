package util;

import android.app.Activity;
import android.content.Context;

/**
 * Screen facts the cutout screens size their bitmaps by.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** The display density as a whole multiple of mdpi (3 on a 480dpi screen). */
    public static int getScreenDensity(Activity activity) {
        return Math.max(1, Math.round(activity.getResources().getDisplayMetrics().density));
    }

    /** Height of the status bar in pixels, 0 when the system gives none. */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

package util;

import android.app.Activity;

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
}

package util;

import android.app.Activity;

/**
 * Screen facts.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * The display density as a whole factor (mdpi 1, xhdpi 2, xxhdpi 3), at least 1.
     */
    public static int getScreenDensity(Activity activity) {
        return Math.max(1, Math.round(activity.getResources().getDisplayMetrics().density));
    }
}

package util;

import android.app.Activity;

/**
 * Size conversions for the cutout screen.
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dpToPx(Activity activity, float dp) {
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Longest side to decode a w x h photo at for cutting: never above max, and for a sticker not
     * above the screen width (a sticker is shown at most screen-wide). A photo of unknown size
     * (0) gets the limit.
     */
    public static int getTargetSize(int w, int h, int density, int screenW, boolean sticker, int max) {
        int limit = sticker && screenW > 0 ? Math.min(max, screenW) : max;
        int longest = Math.max(w, h);
        return longest > 0 ? Math.min(longest, limit) : limit;
    }
}

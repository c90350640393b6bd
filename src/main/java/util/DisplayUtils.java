package util;

import android.content.Context;

/**
 * Screen size conversions used by the editor panels and widgets.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}

package util;

import android.content.Context;
import android.content.res.Resources;

import java.util.List;

import blur.BlurParams;
import settings.BlurSettings;

/**
 * Screen size conversions used by the editor panels and widgets.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Large screens (600dp and up) use the large item layouts. */
    public static boolean isLargeLayout() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dpToPx(context, dp));
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    /** Whether the list holds parameters of the given type; a null list holds none. */
    public static boolean containsType(BlurSettings.BlurType type, List<BlurParams> list) {
        if (list == null) {
            return false;
        }
        for (BlurParams params : list) {
            if (params.getType() == type) {
                return true;
            }
        }
        return false;
    }
}

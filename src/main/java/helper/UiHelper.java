package helper;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowInsets;

/**
 * Small checks the editor screens make before laying out or acting on a tap.
 */
public final class UiHelper {
    private static long lastClickTime;

    private UiHelper() {
    }

    /** Whether the window shows a navigation bar at its bottom. */
    public static boolean hasNavigationBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets != null && insets.isVisible(WindowInsets.Type.navigationBars())
                && insets.getInsets(WindowInsets.Type.navigationBars()).bottom > 0;
    }

    /** True unless another tap was allowed less than intervalMillis ago. */
    public static boolean isClickAllowed(int intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < intervalMillis) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}

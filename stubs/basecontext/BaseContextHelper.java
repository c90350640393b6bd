// Stand-in for Play's per-activity split installer (SplitCompat.installActivity-style) that
// activities call from attachBaseContext. On-demand modules are part of the base classes here, so
// an activity has nothing to load; the helper only records the last activity it saw.
package basecontext;

import android.app.Activity;

public final class BaseContextHelper {
    private static Activity lastAttached;

    private BaseContextHelper() {
    }

    public static void onAttach(Activity activity) {
        lastAttached = activity;
    }
}

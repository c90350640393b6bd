// Stand-in for Play's per-activity split installer (SplitCompat.installActivity-style) that
// activities call from attachBaseContext. On-demand modules' classes are part of the base classes
// here; their resources are installed splits (splits/NAME.apk on the class path, which the build
// makes as resource package 0x7e), added to the activity's assets as SplitCompat does.
package basecontext;

import android.app.Activity;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

public final class BaseContextHelper {
    private static Activity lastAttached;

    private BaseContextHelper() {
    }

    public static void onAttach(Activity activity) {
        lastAttached = activity;
        URL splits = BaseContextHelper.class.getClassLoader().getResource("splits");
        if (splits == null) return;
        File[] apks;
        try {
            apks = new File(splits.toURI()).listFiles((dir, name) -> name.endsWith(".apk"));
        } catch (URISyntaxException | IllegalArgumentException e) {
            return;
        }
        if (apks == null) return;
        for (File apk : apks) {
            activity.getAssets().addAssetPath(apk.getPath());
        }
    }
}

// Stand-in for the start-up context installer of an outside library (a MultiDex-style installer).
// On API 21 and later the runtime loads every dex file itself, so there is nothing to install.
package n0;

import android.app.Application;
import android.os.Build;

public final class ContextInstaller {
    private static boolean installed;

    private ContextInstaller() {
    }

    public static void install(Application application) {
        if (Build.VERSION.SDK_INT >= 21) {
            installed = true;
        }
    }
}

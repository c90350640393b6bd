// Stand-in for the start-up module installer of an outside library (Play's SplitCompat-style
// installer). Feature modules are part of the base classes here, so the installer only records
// that it ran for this application.
package mb;

import android.app.Application;

public final class ModuleInstaller {
    private static Application installedFor;

    private ModuleInstaller() {
    }

    public static void install(Application application) {
        installedFor = application;
    }
}

// Stand-in for the feature-module loader, which loads a module's native library once its split
// is installed (SplitInstallHelper.loadLibrary). The modules' native libraries have plain-code
// stand-ins here (LibMediaCv), so it only records which modules were initialised.
package s8;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class ModuleManager {
    private static final ModuleManager INSTANCE = new ModuleManager();
    private final Set<String> initialised = new HashSet<>();

    private ModuleManager() {
    }

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String libraryName) {
        initialised.add(libraryName);
    }
}

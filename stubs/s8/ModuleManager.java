// Stand-in for the feature-module manager that loads a module's native libraries ("mediacv",
// "cutoutimage-procs"). No native code is loaded here; the manager records which modules were set up.
package s8;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ModuleManager {
    private static final ModuleManager INSTANCE = new ModuleManager();
    private final Set<String> modules = new LinkedHashSet<>();

    private ModuleManager() {
    }

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String module) {
        modules.add(module);
    }
}

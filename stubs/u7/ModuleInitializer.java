// Stand-in for an outside library's WorkManager initializer: create() gives the WorkerFactory
// that the app hands to the library's WorkManager set-up.
package u7;

import androidx.work.DelegatingWorkerFactory;
import androidx.work.WorkerFactory;

public final class ModuleInitializer {
    private static volatile ModuleInitializer instance;

    public static ModuleInitializer getInstance() {
        if (instance == null) {
            synchronized (ModuleInitializer.class) {
                if (instance == null) {
                    instance = new ModuleInitializer();
                }
            }
        }
        return instance;
    }

    public WorkerFactory create() {
        return new DelegatingWorkerFactory();
    }
}

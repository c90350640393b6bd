// Stand-in for Play Feature Delivery (com.google.android.play.core.splitinstall): the install
// service of on-demand modules.
package com.google.android.play.core.splitinstall;

import com.google.android.play.core.tasks.Task;

import java.util.Set;

public interface SplitInstallManager {
    Set<String> getInstalledModules();

    void registerListener(SplitInstallStateUpdatedListener listener);

    void unregisterListener(SplitInstallStateUpdatedListener listener);

    Task<Integer> startInstall(SplitInstallRequest request);
}

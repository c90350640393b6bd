// Stand-in for Play Feature Delivery (com.google.android.play.core.splitinstall): receives the
// state reports of install sessions.
package com.google.android.play.core.splitinstall;

public interface SplitInstallStateUpdatedListener {
    void onStateUpdate(SplitInstallSessionState state);
}

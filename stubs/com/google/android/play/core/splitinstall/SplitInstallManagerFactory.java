// Stand-in for Play Feature Delivery (com.google.android.play.core.splitinstall). There is no
// Play store here and the modules' code is already in the base, so an install has nothing to
// fetch: a session walks through the real states (PENDING, DOWNLOADING, DOWNLOADED, INSTALLING,
// INSTALLED) on the main thread with 0 of 0 bytes to download, and the module is then recorded
// as installed in the app's own preferences. One session runs at
// a time; a second request meanwhile fails with ACTIVE_SESSIONS_LIMIT_EXCEEDED, as Play does.
package com.google.android.play.core.splitinstall;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SplitInstallManagerFactory {
    private SplitInstallManagerFactory() {
    }

    public static SplitInstallManager create(Context context) {
        // Called from attachBaseContext too, before the application context exists.
        Context app = context.getApplicationContext();
        return new LocalSplitInstallManager(app != null ? app : context);
    }

    private static final class LocalSplitInstallManager implements SplitInstallManager {
        private static final String PREFS = "splitinstall_modules";
        private static final String KEY_INSTALLED = "installed";
        /** Pause between two state reports of a session, as a device would space them. */
        private static final long STEP_MILLIS = 100L;

        private static int lastSessionId;
        private static boolean sessionActive;

        private final SharedPreferences prefs;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<SplitInstallStateUpdatedListener> listeners = new ArrayList<>();

        LocalSplitInstallManager(Context context) {
            prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }

        @Override
        public Set<String> getInstalledModules() {
            return new HashSet<>(prefs.getStringSet(KEY_INSTALLED, new HashSet<>()));
        }

        @Override
        public void registerListener(SplitInstallStateUpdatedListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(SplitInstallStateUpdatedListener listener) {
            listeners.remove(listener);
        }

        @Override
        public Task<Integer> startInstall(SplitInstallRequest request) {
            Task<Integer> task = new Task<>();
            List<String> modules = request.getModuleNames();
            if (modules.isEmpty()) {
                handler.post(() -> task.setException(new SplitInstallException(SplitInstallErrorCode.INVALID_REQUEST)));
                return task;
            }
            if (getInstalledModules().containsAll(modules)) {
                // Nothing to install: Play answers with session id 0 and sends no updates.
                handler.post(() -> task.setResult(0));
                return task;
            }
            if (sessionActive) {
                handler.post(() -> task.setException(new SplitInstallException(SplitInstallErrorCode.ACTIVE_SESSIONS_LIMIT_EXCEEDED)));
                return task;
            }
            sessionActive = true;
            int sessionId = ++lastSessionId;
            handler.post(() -> task.setResult(sessionId));
            int[] steps = {SplitInstallSessionStatus.PENDING, SplitInstallSessionStatus.DOWNLOADING,
                    SplitInstallSessionStatus.DOWNLOADED, SplitInstallSessionStatus.INSTALLING,
                    SplitInstallSessionStatus.INSTALLED};
            for (int i = 0; i < steps.length; i++) {
                int status = steps[i];
                handler.postDelayed(() -> {
                    if (status == SplitInstallSessionStatus.INSTALLED) {
                        Set<String> installed = getInstalledModules();
                        installed.addAll(modules);
                        prefs.edit().putStringSet(KEY_INSTALLED, installed).apply();
                        sessionActive = false;
                    }
                    SplitInstallSessionState state = new SplitInstallSessionState(sessionId, status,
                            SplitInstallErrorCode.NO_ERROR, 0L, 0L, modules);
                    for (SplitInstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
                        listener.onStateUpdate(state);
                    }
                }, STEP_MILLIS * (i + 1));
            }
            return task;
        }
    }
}

// Stand-in for Play Feature Delivery (com.google.android.play.core.splitinstall). There is no
// Play store here and the modules' code is already in the base, so an install has nothing to
// fetch: a session walks through the real states (PENDING, DOWNLOADING, DOWNLOADED, INSTALLING,
// INSTALLED) on the main thread, the download reporting in steps the bytes so far of the
// module's size (the size of its code in the base: the class path's files of the package named
// after the module beside the app's package, e.g. com.example.editor for module "editor" of
// com.example.app), and the module is then recorded as installed in the app's own preferences.
// One session runs at a time; a second request meanwhile fails with
// ACTIVE_SESSIONS_LIMIT_EXCEEDED, as Play does.
package com.google.android.play.core.splitinstall;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.tasks.Task;

import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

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

        /** Steps in which the download reports its bytes. */
        private static final int DOWNLOAD_STEPS = 4;

        private final String packagePrefix;

        LocalSplitInstallManager(Context context) {
            prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String appPackage = context.getPackageName();
            packagePrefix = appPackage.substring(0, appPackage.lastIndexOf('.') + 1).replace('.', '/');
        }

        /** Bytes of the modules' code on the class path (directories or jars). */
        private long moduleSize(List<String> modules) {
            long size = 0;
            for (String module : modules) {
                String folder = packagePrefix + module + "/";
                try {
                    Enumeration<URL> urls = getClass().getClassLoader().getResources(folder);
                    while (urls.hasMoreElements()) {
                        URL url = urls.nextElement();
                        if ("file".equals(url.getProtocol())) {
                            try (Stream<Path> files = Files.walk(Paths.get(url.toURI()))) {
                                size += files.filter(Files::isRegularFile).mapToLong(f -> f.toFile().length()).sum();
                            }
                        } else if ("jar".equals(url.getProtocol())) {
                            JarURLConnection connection = (JarURLConnection) url.openConnection();
                            connection.setUseCaches(false);
                            try (JarFile jar = connection.getJarFile()) {
                                size += jar.stream().filter(e -> e.getName().startsWith(folder))
                                        .mapToLong(ZipEntry::getSize).sum();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return size;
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
            long total = moduleSize(modules);
            List<Integer> steps = new ArrayList<>();
            List<Long> bytes = new ArrayList<>();
            steps.add(SplitInstallSessionStatus.PENDING);
            bytes.add(0L);
            for (int part = 1; part <= DOWNLOAD_STEPS; part++) {
                steps.add(SplitInstallSessionStatus.DOWNLOADING);
                bytes.add(total * part / DOWNLOAD_STEPS);
            }
            for (int status : new int[]{SplitInstallSessionStatus.DOWNLOADED,
                    SplitInstallSessionStatus.INSTALLING, SplitInstallSessionStatus.INSTALLED}) {
                steps.add(status);
                bytes.add(total);
            }
            for (int i = 0; i < steps.size(); i++) {
                int status = steps.get(i);
                long downloaded = bytes.get(i);
                handler.postDelayed(() -> {
                    if (status == SplitInstallSessionStatus.INSTALLED) {
                        Set<String> installed = getInstalledModules();
                        installed.addAll(modules);
                        prefs.edit().putStringSet(KEY_INSTALLED, installed).apply();
                        sessionActive = false;
                    }
                    SplitInstallSessionState state = new SplitInstallSessionState(sessionId, status,
                            SplitInstallErrorCode.NO_ERROR, downloaded, total, modules);
                    for (SplitInstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
                        listener.onStateUpdate(state);
                    }
                }, STEP_MILLIS * (i + 1));
            }
            return task;
        }
    }
}

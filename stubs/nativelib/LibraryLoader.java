// Stand-in for the native-library loader (SplitInstallHelper.loadLibrary / System.loadLibrary for
// a feature module's .so). The library it is asked for here (mediapipe_jni) has a plain-code
// stand-in (com.google.mediapipe.*), so it only records which libraries were asked for.
package nativelib;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class LibraryLoader {
    private static final LibraryLoader INSTANCE = new LibraryLoader();
    private final Set<String> loaded = new HashSet<>();

    private LibraryLoader() {
    }

    public static LibraryLoader getInstance() {
        return INSTANCE;
    }

    public synchronized void loadLibrary(Context context, String libraryName) {
        loaded.add(libraryName);
    }
}

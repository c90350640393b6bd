// Stand-in for MMKV (com.tencent.mmkv), whose native store can't load on the JVM. Only
// initialize is called: it makes the store's root folder under the app's files and returns it.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {
    private static String rootDir;

    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        rootDir = root.getAbsolutePath();
        return rootDir;
    }
}

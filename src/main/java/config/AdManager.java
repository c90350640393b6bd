package config;

import android.content.Context;

import java.io.File;

/**
 * Where shop resources come from and where they are kept: the base addresses of the resource
 * servers (origin first, CDN as fallback; see AppConfig) and the local folders.
 */
public class AdManager {

    /**
     * Base address of the resource files, ending in '/'.
     */
    public static String getBaseUrl() {
        return (AppConfig.useChinaServer ? AppConfig.chinaStorageUrl : AppConfig.storageUrl) + "photolib/";
    }

    /**
     * Second address tried when the first fails.
     */
    public static String getFallbackBaseUrl() {
        return (AppConfig.useChinaServer ? AppConfig.chinaStorageUrl : AppConfig.cdnStorageUrl) + "photolib/";
    }

    /**
     * Root folder of the shop's files: the app's external files folder, or its internal one when
     * there is no external storage.
     */
    public static String getStoragePath(Context context) {
        File folder = context.getExternalFilesDir(null);
        if (folder == null) {
            folder = context.getFilesDir();
        }
        return folder.getPath();
    }

    /**
     * Folder that downloads go into, one subfolder per resource type.
     */
    public static String getDownloadDir(Context context) {
        File folder = new File(getStoragePath(context), "download");
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        return folder.getPath();
    }

    /**
     * Shows an interstitial ad when one is loaded. No ad SDK is part of this build, so none ever
     * loads and nothing is shown.
     */
    public static void showAd() {
    }
}

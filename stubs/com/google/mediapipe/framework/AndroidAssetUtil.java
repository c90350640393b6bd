// Stand-in for MediaPipe's AndroidAssetUtil: its native asset-manager set-up (initializeNativeAssetManager),
// which hands a package's AssetManager to the native graph so it can read its model files. The
// segmentation stand-in reads no model, so this keeps the AssetManager it was given.
package com.google.mediapipe.framework;

import android.content.Context;
import android.content.res.AssetManager;

public final class AndroidAssetUtil {
    private static volatile AssetManager assetManager;

    private AndroidAssetUtil() {
    }

    public static boolean initializeNativeAssetManager(Context context) {
        assetManager = context.getAssets();
        return assetManager != null;
    }
}

// Stand-in for MediaPipe's native asset-manager set-up (AndroidAssetUtil.initializeNativeAssetManager),
// which hands a package's AssetManager to the native graph so it can read its model files. The
// segmentation stand-in reads no model, so this keeps the AssetManager it was given.
package assets;

import android.content.Context;
import android.content.res.AssetManager;

public final class AssetInitializer {
    private static volatile AssetManager assetManager;

    private AssetInitializer() {
    }

    public static boolean initialize(Context context) {
        assetManager = context.getAssets();
        return assetManager != null;
    }
}

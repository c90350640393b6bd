package portrait;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;

/**
 * Whether this device can run portrait segmentation: a 64-bit ABI for the segmentation library
 * and OpenGL ES 3.0 or later for the GPU mask.
 */
public final class PortraitSupport {

    private PortraitSupport() {
    }

    public static boolean isSupported(Context context) {
        if (Build.SUPPORTED_64_BIT_ABIS.length == 0) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        return info != null && info.reqGlEsVersion >= 0x30000;
    }
}

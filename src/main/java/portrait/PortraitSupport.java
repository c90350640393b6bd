package portrait;

import android.content.Context;
import android.os.Build;

public final class PortraitSupport {

    private PortraitSupport() {
    }

    /**
     * Portrait segmentation's native library is built for 64-bit devices only.
     */
    public static boolean isSupported(Context context) {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }
}

package support;

import com.fenvaro.lib.cameracompat.CameraCapabilities;

/**
 * Which of the app's camera controls one camera can back.
 */
public final class AppCameraSupport {
    private AppCameraSupport() {
    }

    public static boolean supportsFlash(CameraCapabilities capabilities) {
        return capabilities.supports(CameraCapabilities.Feature.FLASH);
    }

    /** Tap to focus needs focus areas. */
    public static boolean supportsTouch(CameraCapabilities capabilities) {
        return capabilities.supports(CameraCapabilities.Feature.FOCUS_AREA);
    }

    public static boolean supportsFocus(CameraCapabilities capabilities) {
        return capabilities.supports(CameraCapabilities.Feature.AUTO_FOCUS);
    }
}

package com.fenvaro.lib.cameracompat;

import android.os.Build;

/**
 * Platform features the camera layer checks before using them.
 */
public final class FeatureFlags {
    /** MediaRecorder.pause/resume exist from Android 7.0 (API 24). */
    public static final boolean pauseSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

    private FeatureFlags() {
    }
}

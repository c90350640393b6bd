package com.fenvaro.media.cv.utils

/**
 * Clockwise rotation of an image. The ordinal is what the native library receives.
 */
enum class Rotation {
    ROTATION_0,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270
}

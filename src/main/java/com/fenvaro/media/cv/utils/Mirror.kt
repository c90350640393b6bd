package com.fenvaro.media.cv.utils

/**
 * Mirroring of an image. The ordinal is what the native library receives.
 */
enum class Mirror {
    NONE,
    HORIZONTAL,
    VERTICAL
}

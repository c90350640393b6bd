/*
 * Names two image encodings, PNG and JPEG, and an UNKNOWN value.
 */
package com.fenvaro.media.matrix.proc.base

enum class ImageFormat {
    PNG,
    JPEG,
    UNKNOWN
}

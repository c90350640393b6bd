package com.fenvaro.media.matrix.proc.algorithms

/**
 * The GPU algorithms; key is the number the native side creates each one by.
 */
enum class AlgorithmType(val key: Int) {
    BACKGROUND_BLUR(0),
    BEAUTY(1),
    BASE_BLACK_WHITE(2),
    BASE_BLEND(3),
    BASE_BRIGHTNESS(4),
    BASE_CONTRAST(5),
    BASE_CURVES(6),
    BASE_DARK_CORNER(7),
    BASE_EXPOSURE(8),
    FOGGED(9),
    BASE_HDR(10),
    BASE_HUE(11),
    LEGACY_CAMERA(12),
    LENS_BLUR(13),
    LOOKUP_TABLE_FILTER(14),
    BASE_SHADOWS(15),
    BASE_SHARPNESS(16),
    LEGACY_SKETCH(17),
    SKIN_SMOOTH(18),
    BASE_COLOR_TEMPERATURE(19),
    BASE_VIBRANCE(20),
    BASE_W_BALANCE(21),
    ROTATE(22),
    MIRROR(23),
    PORTRAIT_BLUR(24)
}

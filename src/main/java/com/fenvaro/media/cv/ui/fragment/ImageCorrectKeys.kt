/*
 * Shared string constants, so the screen and its caller put and read each argument under the same
 * key.
 */
package com.fenvaro.media.cv.ui.fragment

// Argument keys of ImageCorrectFragment.
const val IMAGE_THEME_KEY = "image_theme"
const val IMAGE_URI_KEY = "image_uri"
const val IMAGE_SAVE_PATH_KEY = "image_save_path"
const val IMAGE_IS_FULL_SCREEN = "image_is_full_screen"

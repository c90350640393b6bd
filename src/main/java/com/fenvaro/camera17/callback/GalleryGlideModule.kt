package com.fenvaro.camera17.callback

import app.glide.a_2

/**
 * No code here refers to this class, so the unused warning is suppressed. All of its behaviour
 * comes from a_2.
 */
@Suppress("unused")
class GalleryGlideModule : a_2()

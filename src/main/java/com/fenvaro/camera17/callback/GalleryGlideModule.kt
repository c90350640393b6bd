package com.fenvaro.camera17.callback

import app.glide.GlideAppModule

/**
 * No code here refers to this class, so the unused warning is suppressed. All of its behaviour
 * comes from GlideAppModule.
 */
@Suppress("unused")
class GalleryGlideModule : GlideAppModule()

package imageloader

import com.bumptech.glide.Glide

/**
 * Owner of the gallery's image loader.
 */
class AppGlideManager private constructor() {
    /** Frees Glide's caches and threads; Glide builds itself again on next use. */
    fun release() {
        Glide.tearDown()
    }

    companion object {
        private val instance = AppGlideManager()

        @JvmStatic
        fun getInstance() = instance
    }
}

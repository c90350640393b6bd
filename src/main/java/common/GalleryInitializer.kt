package common

import android.content.Context
import provider.GalleryDirProvider

/**
 * First set-up of the gallery: keeps the application context and the folder provider.
 */
object GalleryInitializer {
    @Volatile
    var applicationContext: Context? = null
        private set
    @Volatile
    var dirProvider: GalleryDirProvider? = null
        private set

    @JvmStatic
    fun initialize(context: Context, provider: GalleryDirProvider?) {
        applicationContext = context.applicationContext
        if (provider != null) dirProvider = provider
    }
}

package app.glide.thumbnail

import android.content.Context
import android.graphics.Bitmap
import app.loader.uri.ModelLoader
import app.loader.uri.ModelLoaderFactory
import app.loader.uri.MultiModelLoaderFactory

/**
 * Only Thumbnail models may be registered against this factory, because the loader it builds casts
 * every model to Thumbnail.
 */
class ThumbnailLoaderFactory(private val context: Context) : ModelLoaderFactory<Any, Bitmap> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Any, Bitmap> {
        // Each build call returns a fresh loader; multiFactory is not used.
        return ThumbnailModelLoader(context)
    }
}

/*
 * Registers a Glide model loader, built by ThumbnailLoaderFactory, that turns Thumbnail models
 * into Bitmaps; append places it after any loaders already registered for that pair.
 */
package app.glide.thumbnail

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.LibraryGlideModule
import com.fenvaro.photos.gallery.simple.widget.video.frame.Thumbnail

class ThumbnailGlideModule : LibraryGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        registry.append(Thumbnail::class.java, Bitmap::class.java, ThumbnailLoaderFactory(context))
    }
}

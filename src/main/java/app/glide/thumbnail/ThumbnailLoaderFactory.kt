/*
 * Gives Glide a fresh ThumbnailModelLoader bound to the stored context on each build call;
 * teardown does nothing because the factory keeps no state beyond that context.
 */
package app.glide.thumbnail

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.fenvaro.photos.gallery.simple.widget.video.frame.Thumbnail

class ThumbnailLoaderFactory(private val context: Context) : ModelLoaderFactory<Thumbnail, Bitmap> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Thumbnail, Bitmap> {
        return ThumbnailModelLoader(context)
    }

    override fun teardown() {}
}

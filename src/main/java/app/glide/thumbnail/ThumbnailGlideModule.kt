package app.glide.thumbnail

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.fenvaro.photos.gallery.simple.widget.video.frame.Thumbnail

class ThumbnailGlideModule : s2.c_2() {
    override fun a(context: Context, glide: Glide, registry: Registry) {
        // The superclass call runs before the thumbnail factory is passed to the registry.
        super.a(context, glide, registry)
        // The Thumbnail and Bitmap classes here match the loader's model cast and Bitmap output.
        registry.d(Thumbnail::class.java, Bitmap::class.java, ThumbnailLoaderFactory(context))
    }
}

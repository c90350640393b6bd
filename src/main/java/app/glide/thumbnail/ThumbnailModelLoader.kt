/*
 * Tells Glide how to load a Thumbnail: it accepts every model, keys the cache by the thumbnail's
 * uri and time, and hands decoding to VideoThumbnailFetcher.
 */
package app.glide.thumbnail

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoader.LoadData
import com.bumptech.glide.signature.ObjectKey
import com.fenvaro.photos.gallery.simple.widget.video.frame.Thumbnail

class ThumbnailModelLoader(private val context: Context) : ModelLoader<Thumbnail, Bitmap> {
    override fun handles(model: Thumbnail): Boolean {
        return handlesThumbnail(model as Thumbnail)
    }

    override fun buildLoadData(
        model: Thumbnail,
        width: Int,
        height: Int,
        options: Options,
    ): LoadData<Bitmap> {
        return createLoadData(model as Thumbnail, width, height, options)
    }

    fun createLoadData(
        model: Thumbnail,
        width: Int,
        height: Int,
        options: Options,
    ): LoadData<Bitmap> {
        // The key joins uri and timeUs with an underscore, e.g. uri u at 2000000 gives
        // "u_2000000". The requested width and height are neither part of the key nor passed on;
        // the fetcher sizes from the Thumbnail itself.
        val key = model.run {
            "$uri" + "_$timeUs"
        }.let {
            ObjectKey(it)
        }

        val fetcher = VideoThumbnailFetcher(context, model)
        return LoadData(key, fetcher)
    }

    fun handlesThumbnail(model: Thumbnail): Boolean {
        return true
    }
}
